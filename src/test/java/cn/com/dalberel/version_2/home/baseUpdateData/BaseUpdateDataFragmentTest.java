package cn.com.dalberel.version_2.home.baseUpdateData;

import static cn.com.dalberel.version_2.home.HomeTestSupport.logIn;
import static cn.com.dalberel.version_2.home.HomeTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import cn.com.dalberel.R;
import cn.com.dalberel.base.LJHYApplication;
import cn.com.dalberel.version_2.home.phoneZhiXun.PhoneZhiXunActivity;
import cn.com.dalberel.version_2.home.phoneZhiXun.PhoneZhiXunActivityTest;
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

/** The shared "describe the condition" form refuses a malformed phone before asking the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LJHYApplication.class)
public class BaseUpdateDataFragmentTest {
    private LocalServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
        logIn(server);
    }

    @After
    public void stop() {
        TestServer.stop();
    }

    @Test
    public void aMalformedPhoneIsRefusedWithTheToast() throws Exception {
        PhoneZhiXunActivity screen = Robolectric.buildActivity(PhoneZhiXunActivity.class,
                new Intent().putExtra("serviceItemId", "p2").putExtra("originalPrice", "80.00")).setup().get();
        PhoneZhiXunActivityTest.fill(screen, "41", "头疼三天了还发烧咳嗽");
        ((EditText) screen.findViewById(R.id.phone)).setText("1380000");
        screen.findViewById(R.id.bt_pull).performClick();
        settle();
        assertEquals("手机号不合法", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.findViewById(R.id.bt_pull).isEnabled());
        assertEquals(0, server.state.table("orders").size());
    }
}
