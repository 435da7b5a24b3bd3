/*
 * Tests the bottom-tab home screen. Tab fragments are created on first selection and afterwards
 * only hidden or shown, and a recreated activity holds one of each tab and home part. The service
 * tab sends a user without a login to log in, a new intent can switch back to the home tab, back
 * must be pressed twice to leave, and a message broadcast shows the notice dot. A local server
 * runs for each test, and the main looper is idled after every action so fragment transactions and
 * posted work have run before the assertions.
 */
package cn.com.dalberel.version_2.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.version_2.home.fragmentDoctor.DoctorFragment;
import cn.com.dalberel.version_2.home.fragmentHome.HomeFragment;
import cn.com.dalberel.version_2.home.loginActivity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private LocalServer server;
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void start() throws Exception {
        server = LocalServer.start();
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        HomeTestSupport.settle();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Returns the first added fragment of the given type that is not hidden, or null when none is;
     * the tests use null to mean the tab is not on screen.
     */
    private Fragment shown(Class<?> type) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Idling after the click runs the pending fragment transaction; without it the hidden states
     * would not have changed yet.
     */
    private void click(int tab) {
        home.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int colour(int textId) {
        return ((TextView) home.findViewById(textId)).getCurrentTextColor();
    }

    @Test
    public void tabsAreBuiltOnFirstPickThenOnlyHiddenOrShown() {
        Fragment homeTab = shown(HomeFragment.class);
        click(R.id.doctor_frame);
        Fragment doctorTab = shown(DoctorFragment.class);
        assertTrue(homeTab.isHidden());
        // The selected tab's text takes the theme colour and the others take the grey one.
        assertEquals(home.getResources().getColor(R.color.theme_color), colour(R.id.doctor_text));
        assertEquals(home.getResources().getColor(R.color.a333333), colour(R.id.home_text));

        // Leaving and re-entering the doctor tab must give back the same instance and never add a
        // second one.
        click(R.id.home_frame);
        click(R.id.doctor_frame);
        assertSame(doctorTab, shown(DoctorFragment.class));
        assertEquals(1, countOf(DoctorFragment.class));
    }

    private int countOf(Class<?> type) {
        int count = 0;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            count += type.isInstance(fragment) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void aTurnedScreenKeepsOneOfEachTabAndOfEachHomePart() throws Exception {
        click(R.id.doctor_frame);
        // recreate mimics a configuration change: restored fragments must not be doubled by
        // freshly added ones, and each home part container must still hold exactly one child.
        home = controller.recreate().get();
        HomeTestSupport.settle();
        assertEquals(1, countOf(HomeFragment.class));
        assertEquals(1, countOf(DoctorFragment.class));
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.banner_frame)).getChildCount());
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.server_fragment)).getChildCount());
        // Picking the doctor tab after recreation must hide the restored home fragment rather than
        // leave it on screen.
        click(R.id.doctor_frame);
        assertNull(shown(HomeFragment.class));
    }

    @Test
    public void serviceTabAsksForLogInWhenThereIsNone() {
        click(R.id.service_frame);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shown(HomeFragment.class) != null);
    }

    @Test
    public void changeToFragmentZeroOnANewIntentShowsTheHomeTab() {
        click(R.id.doctor_frame);
        controller.newIntent(new Intent().putExtra("changeToFragment", 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(HomeFragment.class) != null);
        assertNull(shown(DoctorFragment.class));
    }

    @Test
    public void backOnceToastsAndTwiceWithinOneSecondLeaves() {
        // Key code 4 is KEYCODE_BACK; the event argument is null, so the screen's handling must
        // not depend on it.
        home.onKeyUp(4, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("再点击一次退出", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        // The second press follows with no clock advance, so it falls inside the exit window and
        // launches a home-category intent.
        home.onKeyUp(4, null);
        assertTrue(shadowOf(home).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void messageBroadcastLightsTheDot() {
        View dot = home.findViewById(R.id.notify_point);
        assertFalse(dot.getVisibility() == View.VISIBLE);
        // The action sent with the default category makes the dot visible once the looper delivers
        // the broadcast.
        home.sendBroadcast(new Intent("home_msg_alert_fragment").addCategory(Intent.CATEGORY_DEFAULT));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, dot.getVisibility());
    }
}
