/*
 * Robolectric test for DoctorComeHomeListActivity, the home-visit doctor list, against a local
 * server seeded with ten service-4 price rows and two service-4 orders for d2, only one of them
 * paid. It drives the refresh layout's callbacks directly and scrolls the RecyclerView to trigger
 * load-more, checking row counts after each step. It then reads the first row's name and buyer
 * count and taps it to check which doctor and flag are opened.
 */
package cn.com.dalberel.version_2.home.doctorcometohome;

import static cn.com.dalberel.version_2.home.HomeTestSupport.settle;
import static cn.com.dalberel.version_2.home.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.com.dalberel.R;
import cn.com.dalberel.base.LJHYApplication;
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

/** The home-visit doctors: a page of ten, load-more appends, pull-down starts again; a row opens the doctor. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LJHYApplication.class)
public class DoctorComeHomeListActivityTest {
    private LocalServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stop() {
        TestServer.stop();
    }

    @Test
    public void pagesInAndARowOpensTheDoctor() throws Exception {
        // Ten price rows alternate between d1 and d3, with service id 4 and a fixed price.
        for (int i = 0; i < 10; i++) {
            server.state.table("prices").add(Reply.object("srvItemId", "h" + i, "doctorId", i % 2 == 0 ? "d1" : "d3",
                    "serviceId", "4", "itemName", "上门护理", "itemDesc", "上门", "originalPrice", 20000, "presentPrice", 20000));
        }
        // Only the paid order should count towards the buyer figure.
        localserver.OrderRoutes.newOrder(server.state, Reply.object("userId", "u1"), 4, "d2").addProperty("payState", 1);
        localserver.OrderRoutes.newOrder(server.state, Reply.object("userId", "u1"), 4, "d2"); // unpaid: not bought
        DoctorComeHomeListActivity list = Robolectric.buildActivity(DoctorComeHomeListActivity.class).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_view);
        BGARefreshLayout refresh = (BGARefreshLayout) list.findViewById(R.id.rl_modulename_refresh);
        // The first load fills one page of ten rows.
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 10);
        // Calling the load-more callback directly appends the next page, bringing the list to 11
        // rows.
        list.onBGARefreshLayoutBeginLoadingMore(refresh);
        waitUntil(() -> rows.getAdapter().getItemCount() == 11);
        scrollToEnd(rows); // the empty next page stops load-more; a pull-down starts it again
        settle();
        // Pulling down reloads from the first page, so the list goes back to ten rows and
        // load-more works again.
        list.onBGARefreshLayoutBeginRefreshing(refresh);
        waitUntil(() -> rows.getAdapter().getItemCount() == 10);
        // Load-more is now started by scrolling, not by a direct call, and again brings the list
        // to 11 rows.
        scrollToEnd(rows);
        waitUntil(() -> rows.getAdapter().getItemCount() == 11);
        // Scrolling back to the top makes child 0 the first row for the assertions below.
        rows.scrollBy(0, -100000);

        waitUntil(() -> rows.getChildCount() > 0);
        assertEquals("医生到家", ((TextView) rows.getChildAt(0).findViewById(R.id.server_name)).getText().toString());
        // The buyer figure reads 1 because the unpaid order is not counted.
        assertEquals("1人购买", ((TextView) rows.getChildAt(0).findViewById(R.id.goumai)).getText().toString());
        rows.getChildAt(0).performClick();
        Intent doctor = shadowOf(list).getNextStartedActivity();
        assertEquals(DoctorWorkHomeActivity.class.getName(), doctor.getComponent().getClassName());
        assertEquals("d2", doctor.getStringExtra("doctorId"));
        // The row opens the doctor's page with flag 1, the booking mode.
        assertEquals(1, doctor.getIntExtra("flag", 0));
    }

    /**
     * Scrolling up first means the downward scroll always moves the list, even if it already sat
     * at the end, so a scroll is reported and can trigger load-more.
     */
    private static void scrollToEnd(RecyclerView rows) throws InterruptedException {
        settle();
        rows.scrollBy(0, -100000);
        rows.scrollBy(0, 100000);
    }
}
