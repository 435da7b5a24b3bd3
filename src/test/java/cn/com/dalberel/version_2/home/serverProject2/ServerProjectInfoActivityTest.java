/*
 * Checks the page for service item p5 against a local server. The page loads the item's name,
 * description and display price. With an empty token, pressing book starts nothing. The test then
 * logs in while the page is still open and opens the note from the title bar. Booking now opens
 * the order form with the item id, the plain price and the doctor name.
 */
package cn.com.dalberel.version_2.home.serverProject2;

import static cn.com.dalberel.version_2.home.HomeTestSupport.logIn;
import static cn.com.dalberel.version_2.home.HomeTestSupport.settle;
import static cn.com.dalberel.version_2.home.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.LJHYApplication;
import cn.com.dalberel.base.app.AppInstance;
import cn.com.dalberel.version_2.home.dialogFragment.MingYiYouYunFragment;
import cn.com.dalberel.version_2.home.pullOrder.PullOrderActivity;
import localserver.LocalServer;
import localserver.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The service item page: name, description and price; its note; booking only when logged in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LJHYApplication.class)
public class ServerProjectInfoActivityTest {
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
    public void showsTheItemItsNoteAndBooksOnlyWhenLoggedIn() throws Exception {
        // An empty stored token makes this run start logged out.
        AppInstance.getInstance().getPreferences().put("token", "");
        Intent intent = new Intent().putExtra("serviceItemId", "p5").putExtra("timelen", "60").putExtra("doctorName", "王医生");
        ServerProjectInfoActivity page = Robolectric.buildActivity(ServerProjectInfoActivity.class, intent).setup().get();
        TextView name = (TextView) page.findViewById(R.id.title_name);
        // The page fills from a server reply, so the test waits on the title before it reads the
        // other fields.
        waitUntil(() -> "医生到家".equals(name.getText().toString()));
        assertEquals("上门诊疗", ((TextView) page.findViewById(R.id.content)).getText().toString());
        // This is the display form of the price; the order form later gets the bare "450.00".
        assertEquals("￥ 450.00/次", ((TextView) page.findViewById(R.id.jiaqian)).getText().toString());
        page.findViewById(R.id.pull_ok).performClick();
        // null means that no activity was started at all.
        assertNull(shadowOf(page).getNextStartedActivity());

        // The log-in happens after the page was created, so the page must check log-in when book
        // is pressed, not when it opens.
        logIn(server);
        // The title bar's ok button shows the note fragment; settle() runs the pending
        // transaction.
        page.findViewById(R.id.titlebar).findViewById(R.id.ok).performClick();
        settle();
        // If no note fragment is found, note stays null and the next line throws.
        MingYiYouYunFragment note = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof MingYiYouYunFragment) note = (MingYiYouYunFragment) f;
        }
        assertEquals(page.getString(R.string.come_home_info), ((TextView) note.getView().findViewById(R.id.tv_send)).getText().toString());
        page.findViewById(R.id.pull_ok).performClick();
        // Logged in now, so the same book button starts the order form.
        Intent form = shadowOf(page).getNextStartedActivity();
        assertEquals(PullOrderActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("p5", form.getStringExtra("serviceItemId"));
        assertEquals("450.00", form.getStringExtra("originalPriceNoStr"));
        assertEquals("王医生", form.getStringExtra("doctorName"));
    }
}
