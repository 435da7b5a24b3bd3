/*
 * Tests the settings screen's version label and its log-out against a local server. A log-out the
 * server accepts removes the token on the server and clears the local log-in. The screen then
 * finishes and opens home on fragment 0. A token the server does not know is refused with a toast,
 * and both the screen and the log-in stay.
 */
package cn.com.dalberel.version_2.home.setting;

import static cn.com.dalberel.version_2.home.HomeTestSupport.logIn;
import static cn.com.dalberel.version_2.home.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.com.dalberel.R;
import cn.com.dalberel.base.LJHYApplication;
import cn.com.dalberel.base.app.AppInstance;
import cn.com.dalberel.base.utils.CloudLoginUtil;
import cn.com.dalberel.version_2.home.HomeActivity;

import localserver.LocalServer;
import localserver.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Settings: log-out on the server, then home in the logged-out state; a refusal keeps the log-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LJHYApplication.class)
public class Setting2ActivityTest {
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
    public void showsTheVersionAndLogOutTellsTheServerClearsTheLogInAndGoesHome() throws Exception {
        logIn(server);
        Setting2Activity settings = Robolectric.setupActivity(Setting2Activity.class);
        // The version label reads 版本号: followed by the version, here "2.0".
        assertEquals("版本号:2.0", ((android.widget.TextView) settings.findViewById(R.id.tv_setting_version_name)).getText().toString());
        settings.findViewById(R.id.bt_outlog).performClick();
        // Log-out waits on a server reply, so the test waits for the screen to finish.
        waitUntil(settings::isFinishing);
        // The server's token set is empty, so the token was removed on the server and not only on
        // the phone.
        assertTrue(server.state.tokens.isEmpty());
        assertFalse(CloudLoginUtil.isLogin());
        Intent home = shadowOf(settings).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The default of -1 tells a missing extra apart from fragment 0.
        assertEquals(0, home.getIntExtra("changeToFragment", -1));
    }

    @Test
    public void aRefusedLogOutKeepsTheLogIn() throws Exception {
        // A token the server does not know; isLogin() still reports true for it, as the last
        // assertion shows.
        AppInstance.getInstance().getPreferences().put("token", "unknown-token");
        Setting2Activity settings = Robolectric.setupActivity(Setting2Activity.class);
        settings.findViewById(R.id.bt_outlog).performClick();
        // The 退出失败 toast marks the refusal; the test waits for it because the reply comes
        // asynchronously.
        waitUntil(() -> "退出失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(settings.isFinishing());
        assertTrue(CloudLoginUtil.isLogin());
    }
}
