/*
 * Robolectric tests for DoctorWorkHomeActivity, the doctor's page, run against a local server that
 * is restarted and logged into before every test. Each page is built through open, which passes
 * the doctor id and the flag as extras and waits for the name field to fill, so assertions only
 * run once the profile reply has been applied. Taps go through tap, which first lets the
 * double-tap guard lapse. The tests cover the profile and review, the sections each flag shows,
 * following, the flow each service row opens, and picking a service before booking under flag 1.
 */
package cn.com.dalberel.version_2.home.doctorWorkHome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.LJHYApplication;
import cn.com.dalberel.base.chat.ChatActivity;
import cn.com.dalberel.base.utils.CloudLoginUtil;
import cn.com.dalberel.moreEvealuate.MoreEvealuateActivity;
import cn.com.dalberel.version_2.home.HomeTestSupport;
import cn.com.dalberel.version_2.home.PhonePay.PhonePayActivity;
import cn.com.dalberel.version_2.home.fragmentServer.OrderTestSupport;
import cn.com.dalberel.version_2.home.mingYiYouYueSelectTimeActivity.MingYiYouYueSelectTimeActivity;
import cn.com.dalberel.version_2.home.phoneZhiXun.PhoneZhiXunActivity;
import cn.com.dalberel.version_2.home.pullOrder.PullOrderActivity;

import com.google.gson.JsonObject;

import java.time.Duration;

import localserver.LocalServer;
import localserver.OrderRoutes;
import localserver.Reply;
import localserver.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The doctor's page: profile and variants, following, the service rows, booking with flag 1. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LJHYApplication.class)
public class DoctorWorkHomeActivityTest {
    private LocalServer server;
    private JsonObject user;

    @Before
    public void start() throws Exception {
        // A fresh server per test means seeded reviews, follows and orders never carry over from
        // another test.
        server = TestServer.start();
        user = HomeTestSupport.logIn(server);
    }

    @After
    public void stop() {
        TestServer.stop();
    }

    /**
     * Builds and sets up the activity synchronously, then polls for the asynchronous profile load;
     * the same test may call this several times to get independent pages.
     */
    private DoctorWorkHomeActivity open(String doctorId, int flag) throws Exception {
        final DoctorWorkHomeActivity activity = Robolectric.buildActivity(DoctorWorkHomeActivity.class,
                new Intent().putExtra("doctorId", doctorId).putExtra("flag", flag)).setup().get();
        // An empty name field means the profile reply has not been handled yet, so any assertion
        // on counts or lists before this point would race the network thread.
        HomeTestSupport.waitUntil(() -> text(activity, R.id.name).length() > 0);
        return activity;
    }

    private static String text(DoctorWorkHomeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static ListView services(DoctorWorkHomeActivity activity) {
        return (ListView) activity.findViewById(R.id.listview);
    }

    /** Waits past the page's guard against double taps, then runs the tap. */
    private static void tap(Runnable tap) {
        // The guard is checked once between two idles of more than a second each. Whatever time it
        // records therefore lies over a second before the real tap, so that tap is not dropped as
        // a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        CloudLoginUtil.isFastClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        tap.run();
    }

    private static void tapService(DoctorWorkHomeActivity activity, int position) {
        // No row view is passed; the position also serves as the row id, so the page's item
        // listener sees the same index either way.
        tap(() -> services(activity).performItemClick(null, position, position));
    }

    @Test
    public void theProfileShowsCountsServicesAndTheLatestReviewAndFlagsChooseTheSections() throws Exception {
        // Seeds one five-star review for d1 so the latest-review block has content to show.
        server.state.table("judges").add(Reply.object("doctorId", "d1", "judgeStar", 5, "content", "非常专业的医生",
                "userName", "张三", "serverName", "图文咨询", "time", "2024-01-01", "tags", new com.google.gson.JsonArray()));
        DoctorWorkHomeActivity page = open("d1", 0);
        assertEquals("合肥市第一人民医院", text(page, R.id.school_name));
        assertEquals("0", text(page, R.id.tv_fensishu));
        // Flag 0 shows all of d1's service rows, three in this data.
        assertEquals(3, services(page).getAdapter().getCount());
        assertEquals("非常专业的医生", text(page, R.id.pingjia));
        assertEquals(5f, ((android.widget.RatingBar) page.findViewById(R.id.ratingbar)).getRating(), 0f);
        tap(() -> page.findViewById(R.id.tv_more_eve).performClick());
        Intent more = shadowOf(page).getNextStartedActivity();
        assertEquals(MoreEvealuateActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("d1", more.getStringExtra("doctorId"));

        // With flag 7 the same doctor lists a single row, so the flag filters which services
        // appear.
        DoctorWorkHomeActivity appointments = open("d1", 7);
        assertEquals(1, services(appointments).getAdapter().getCount());
        DoctorWorkHomeActivity quickCall = open("d1", 5);
        // With flag 5 both the service list and the reviews block are hidden.
        assertEquals(View.GONE, services(quickCall).getVisibility());
        assertEquals(View.GONE, quickCall.findViewById(R.id.yonghupingjia).getVisibility());
        assertEquals("19.90", ((ServiceItem) services(open("d3", 0)).getAdapter().getItem(0)).getPrice()); // as the quick call charges
    }

    @Test
    public void followingChangesTheIconAndCountAndIsKeptForTheNextVisit() throws Exception {
        DoctorWorkHomeActivity page = open("d1", 0);
        // The fan count changes on the page right away, while the server table is only checked
        // afterwards, because the follow request completes asynchronously.
        tap(() -> page.findViewById(R.id.rightimage).performClick());
        assertEquals("1", text(page, R.id.tv_fensishu));
        HomeTestSupport.waitUntil(() -> server.state.table("follows").size() == 1);

        // A new page for the same doctor reads the follow back from the server, so the count
        // starts at 1, and a second tap unfollows it.
        DoctorWorkHomeActivity again = open("d1", 0);
        assertEquals("1", text(again, R.id.tv_fensishu));
        tap(() -> again.findViewById(R.id.rightimage).performClick());
        assertEquals("0", text(again, R.id.tv_fensishu));
        HomeTestSupport.waitUntil(() -> server.state.table("follows").size() == 0);
    }

    @Test
    public void eachServiceRowOpensItsFlow() throws Exception {
        DoctorWorkHomeActivity page = open("d1", 0);
        // Row 1 opens the phone consult form with its own service item id, and row 2 opens the
        // time picker with the doctor id. Neither one creates an order.
        tapService(page, 1);
        Intent phone = shadowOf(page).getNextStartedActivity();
        assertEquals(PhoneZhiXunActivity.class.getName(), phone.getComponent().getClassName());
        assertEquals("p2", phone.getStringExtra("serviceItemId"));
        tapService(page, 2);
        Intent times = shadowOf(page).getNextStartedActivity();
        assertEquals(MingYiYouYueSelectTimeActivity.class.getName(), times.getComponent().getClassName());
        assertEquals("d1", times.getStringExtra("doctorId"));

        // Row 0 first creates an order on the server, so the test waits for the started activity
        // instead of reading it straight away.
        tapService(page, 0);
        HomeTestSupport.waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent pay = shadowOf(page).getNextStartedActivity();
        assertEquals(PhonePayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen's order id is the server's ordTransId, which is how the test finds the
        // new order.
        JsonObject order = server.state.find("orders", "ordTransId", pay.getStringExtra("orderId"));
        assertEquals(2, order.get("serviceId").getAsInt());
        // The list is enabled again once the order request has finished.
        assertTrue(services(page).isEnabled());

        // Marking the order paid makes row 0 open the chat on the next page instead of creating a
        // second order, so the orders table keeps exactly one entry.
        order.addProperty("payState", 1);
        DoctorWorkHomeActivity consulting = open("d1", 0);
        tapService(consulting, 0);
        HomeTestSupport.waitUntil(() -> shadowOf(consulting).peekNextStartedActivity() != null);
        assertEquals(ChatActivity.class.getName(), shadowOf(consulting).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, server.state.table("orders").size());
    }

    @Test
    public void bookingPicksAServiceBeforeOpeningTheOrderForm() throws Exception {
        // Flag 1 shows the booking button at the bottom.
        DoctorWorkHomeActivity page = open("d2", 1);
        View book = page.findViewById(R.id.bt_yuyue);
        assertTrue(book.isShown());
        tap(book::performClick);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_bottom).getVisibility());
        // After the first tap the service picker is shown and booking is disabled until a service
        // is chosen.
        assertFalse(book.isEnabled());
        RecyclerView picker = (RecyclerView) page.findViewById(R.id.recycler_view_project);
        // Robolectric does not lay out this view by itself; without the measure and layout, the
        // picker has no children and getChildAt(0) would be null.
        picker.measure(0, 0);
        picker.layout(0, 0, 1000, 1000);
        picker.getChildAt(0).performClick();
        assertTrue(book.isEnabled());
        // The second tap, made once a service has been picked, opens the order form with that
        // service's id, its length of 60 and the doctor's name, and hides the picker again.
        tap(book::performClick);
        Intent form = shadowOf(page).getNextStartedActivity();
        assertEquals(PullOrderActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("p5", form.getStringExtra("serviceItemId"));
        assertEquals("60", form.getStringExtra("timelen"));
        assertEquals("李华", form.getStringExtra("doctorName"));
        assertEquals(View.GONE, page.findViewById(R.id.ll_bottom).getVisibility());
    }
}
