/*
 * Robolectric tests of the famous doctors list. start seeds eleven doctors, each with one schedule
 * row, on a fresh local server. The test drives paging through the activity's refresh-layout
 * callbacks, opens a doctor from a row and runs a filtered search. A second test feeds an error
 * answer straight to the list model's parser.
 */
package cn.com.dalberel.version_2.home.mingyiyouyunActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.LJHYApplication;
import cn.com.dalberel.version_2.home.HomeTestSupport;
import cn.com.dalberel.version_2.home.doctorWorkHome.DoctorWorkHomeActivity;

import localserver.LocalServer;
import localserver.Reply;
import localserver.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The famous doctors page in; a row opens the doctor's page for appointments. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LJHYApplication.class)
public class MingYiYouYueActivityTest {
    private LocalServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
        // Adds eleven doctors, m0 to m10, each with a schedule so it can be listed. Together with
        // the server's own 王明 this gives 12 rows: a full first page of 10 and a second page of 2.
        for (int i = 0; i < 11; i++) {
            server.state.table("doctors").add(Reply.object("doctorId", "m" + i, "doctorName", "名医" + i, "hospitalId", "h1"));
            server.state.table("mingyiSchedules").add(Reply.object("doctorId", "m" + i, "srvItemId", "q" + i,
                    "timeString", "1000", "freeArea", "门诊", "srvFreeTimeId", "s" + i));
        }
    }

    @After
    public void stop() {
        TestServer.stop();
    }

    private static int rows(MingYiYouYueActivity activity) {
        // Reads the adapter directly, so the list does not have to be laid out.
        return activity.resultList.getAdapter().getItemCount();
    }

    @Test
    public void pagesLoadInAndARowOpensTheDoctorsPage() throws Exception {
        final MingYiYouYueActivity activity = Robolectric.buildActivity(MingYiYouYueActivity.class).setup().get();
        HomeTestSupport.waitUntil(() -> rows(activity) == 10);
        activity.onBGARefreshLayoutBeginLoadingMore(activity.refreshLayout);
        HomeTestSupport.waitUntil(() -> rows(activity) == 12);
        // A refresh reloads from the first page and drops the second: back to 10 rows, with
        // pageIndex reset to 1.
        activity.onBGARefreshLayoutBeginRefreshing(activity.refreshLayout);
        HomeTestSupport.waitUntil(() -> rows(activity) == 10 && activity.pageIndex == 1);

        // The list is laid out by hand so that row 0 exists as a child view to read and click.
        activity.resultList.measure(0, 0);
        activity.resultList.layout(0, 0, 1000, 4000);
        assertEquals("王明", ((TextView) activity.resultList.getChildAt(0).findViewById(R.id.doctor_name)).getText().toString());
        activity.resultList.getChildAt(0).performClick();
        Intent doctor = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoctorWorkHomeActivity.class.getName(), doctor.getComponent().getClassName());
        assertEquals("d1", doctor.getStringExtra("doctorId"));
        // This list opens the doctor page with flag 7.
        assertEquals(7, doctor.getIntExtra("flag", 0));

        // The arguments are passed the way the filter's pick sends them, and only 王明 matches.
        activity.requestSearch("all", null, null, null, "10003", "20001", 1); // as the filter's pick sends it
        HomeTestSupport.waitUntil(() -> rows(activity) == 1); // 王明 alone
    }

    @Test
    public void anAnswerWithoutDataHasNoRows() {
        // An answer with code 99 and no data parses to an empty list instead of failing.
        assertEquals(0, new MingYiYouYueListModel().json2Model("{\"code\":99,\"msg\":\"系统繁忙\"}").size());
    }
}
