/*
 * Robolectric tests for HomeFragment, the first tab of HomeActivity, against a local server
 * started for each test. open builds the activity, lets it settle and returns the home tab, and
 * started takes the next activity the host launched. localHour moves the default time zone so the
 * quick-call button sees a chosen local hour. stop restores the saved zone and clears the token
 * preference, because both are global and would otherwise carry into the next test.
 */
package cn.com.dalberel.version_2.home.fragmentHome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.app.AppInstance;
import cn.com.dalberel.base.view.AutoViewPager;
import cn.com.dalberel.search.SearchActivity;
import cn.com.dalberel.selectLoaction.SelectLocationActivity;
import cn.com.dalberel.version_2.home.HomeActivity;
import cn.com.dalberel.version_2.home.HomeTestSupport;
import cn.com.dalberel.version_2.home.dialogFragment.WaitFragmentDialog;
import cn.com.dalberel.version_2.home.doctorWorkHome.DoctorWorkHomeActivity;
import cn.com.dalberel.version_2.home.message.MessageActivity;
import cn.com.dalberel.version_2.home.phone_call.PhoneCallActivity;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.TimeZone;

import localserver.LocalServer;
import localserver.OrderRoutes;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private LocalServer server;
    private HomeActivity home;
    /**
     * Captured when each test instance is created, before any test changes it, so stop can put the
     * zone back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void start() throws Exception {
        server = LocalServer.start();
    }

    @After
    public void stop() {
        TimeZone.setDefault(zone);
        AppInstance.getInstance().getPreferences().put("token", "");
        server.stop();
    }

    /**
     * Also stores the activity in home, which started and the tests read. Fails with an assertion
     * if no home tab was attached.
     */
    private HomeFragment open() throws InterruptedException {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeTestSupport.settle();
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                return (HomeFragment) fragment;
            }
        }
        throw new AssertionError("no home tab");
    }

    /**
     * Consumes the queued intent, so calling it twice returns two different launches.
     */
    private String started() {
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    /** The device clock's zone set so that the local hour is the given one. */
    private static void localHour(int hour) {
        // Picks the whole-hour offset that turns the current UTC hour into the wanted one, kept in
        // -12..11. For a wanted 12 at UTC 3, floorMod(21, 24) - 12 = 9 gives GMT+09:00; for 22 at
        // UTC 3, floorMod(31, 24) - 12 = -5 gives GMT-05:00.
        int utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        int offset = Math.floorMod(hour - utc + 12, 24) - 12;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
    }

    @Test
    public void homeTabShowsTheServersBannersAndRecommendedDoctors() throws Exception {
        HomeFragment tab = open();
        ListView doctors = (ListView) home.findViewById(R.id.listview);
        HomeTestSupport.waitUntil(() -> doctors.getAdapter() != null && doctors.getAdapter().getCount() == 2);
        AutoViewPager banners = (AutoViewPager) home.findViewById(R.id.fragment_vp);
        HomeTestSupport.waitUntil(() -> banners.getChildCount() > 0);
        // The banner pager's adapter is expected to report 3 + 2 pages.
        assertEquals(3 + 2, ((ViewPager) banners.getChildAt(0)).getAdapter().getCount());

        // Row 1 of the two recommended doctors is d3.
        doctors.performItemClick(null, 1, 1);
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(DoctorWorkHomeActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("d3", page.getStringExtra("doctorId"));
    }

    @Test
    public void entriesOpenLocationSearchAndMessages() throws Exception {
        HomeFragment tab = open();
        home.findViewById(R.id.find_didian).performClick();
        Intent picker = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(SelectLocationActivity.class.getName(), picker.getComponent().getClassName());
        // The location result is fed to the fragment with request code 100, and the picked area
        // becomes the button's text.
        tab.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("selecAddress", "蜀山区"));
        assertEquals("蜀山区", ((TextView) home.findViewById(R.id.find_didian)).getText().toString());

        home.findViewById(R.id.find_keshi).performClick();
        assertEquals(SearchActivity.class.getName(), started());

        // With the message flag set, opening the messages screen must hide the notify point.
        AppInstance.getInstance().getPreferences().putBoolean("hasMsg", true);
        tab.updateNotifyPoint();
        home.findViewById(R.id.notify_layout).performClick();
        assertEquals(MessageActivity.class.getName(), started());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.notify_point).getVisibility());
    }

    @Test
    public void quickCallInServiceHoursFollowsTheServersStatus() throws Exception {
        HomeTestSupport.logIn(server);
        // Noon falls within service hours, so the result depends on the server's status for
        // service 1.
        localHour(12);
        open();
        home.findViewById(R.id.jisudianhua).performClick();
        HomeTestSupport.waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(PhoneCallActivity.class.getName(), started());

        // Closing service 1 on the server turns the same tap into a busy toast instead of a
        // launch.
        server.state.find("services", "serviceId", "1").addProperty("open", "0");
        home.findViewById(R.id.jisudianhua).performClick();
        HomeTestSupport.waitUntil(() -> "医生繁忙，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void quickCallOutsideServiceHoursShowsTheWaitDialog() throws Exception {
        HomeTestSupport.logIn(server);
        // 22:00 falls outside service hours, so the tap shows the wait dialog instead of asking
        // the server.
        localHour(22);
        open();
        home.findViewById(R.id.jisudianhua).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is added under an empty tag, so the test looks it up by that tag.
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("") instanceof WaitFragmentDialog);
    }

    @Test
    public void videoConsultOnlySaysItIsPaused() throws Exception {
        open();
        home.findViewById(R.id.video_consult).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("视频问诊暂停服务", ShadowToast.getTextOfLatestToast());
        // Nothing is launched for video consult; only the toast appears.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void untreatedQuickCallOrderPromptsItsPayStep() throws Exception {
        JsonObject user = HomeTestSupport.logIn(server);
        // A quick-call order for service 1 already in service makes the tab prompt on opening, and
        // confirming the prompt goes to its pay step.
        JsonObject order = OrderRoutes.newOrder(server.state, user, 1, "d2");
        order.addProperty("state", OrderRoutes.IN_SERVICE);
        open();
        HomeTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.getWindow().findViewById(R.id.btn_affirm).performClick();

        Intent pay = shadowOf(home).getNextStartedActivity();
        assertEquals(PhoneCallActivity.class.getName(), pay.getComponent().getClassName());
        // The call screen is opened with type 4, the order's ordTransId and the order's doctor.
        assertEquals(4, pay.getIntExtra("type", -1));
        assertEquals(order.get("ordTransId").getAsString(), pay.getStringExtra("orderId"));
        assertEquals("d2", pay.getStringExtra("doctorId"));
    }
}
