/*
 * Robolectric tests of the old MainActivity against a local server, which is started before and
 * stopped after each test. Without a stored token, each of the four entries starts LoginActivity.
 * After OldUser.signIn and app info that calls for an update, the home starts UpdataService, shows
 * the address, and opens the phone-consult, history and mine screens.
 */
package cn.com.dalberel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import cn.com.dalberel.Login.LoginActivity;
import cn.com.dalberel.Login.OldUser;
import cn.com.dalberel.MineHome.activity.MineHomeActivity;
import cn.com.dalberel.base.LJHYApplication;
import cn.com.dalberel.base.service.UpdataService;
import cn.com.dalberel.consult.PhoneConsultActivity;
import cn.com.dalberel.consulthistory.ConsultHistoryActivity;
import cn.com.dalberel.search.Await;
import localserver.LocalServer;
import localserver.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The old home: address, forced update, its four entries, and log-in while there is no token. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LJHYApplication.class)
public class OldHomeTest {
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
    public void withoutATokenEveryEntryOpensLogIn() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        // getNextStartedActivity consumes each intent, so every click is checked against the
        // activity that this click started.
        for (int id : new int[]{R.id.rl_home_on_lin, R.id.rl_home_phone, R.id.iv_main_record, R.id.iv_home_mine}) {
            home.findViewById(id).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void signedInItShowsTheAddressUpdatesAndOpensItsEntries() throws Exception {
        OldUser.signIn(server, "13800000021", "周八", "0");
        // App info for which the home must start UpdataService, as asserted below.
        server.state.setApp("9.9", "1");
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        // The update check replies asynchronously, so the test polls the application's started
        // services.
        Await.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        assertEquals(UpdataService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        assertEquals("杭州市滨江区", ((TextView) home.findViewById(R.id.home_address)).getText().toString());

        home.findViewById(R.id.rl_home_phone).performClick();
        Intent phone = shadowOf(home).getNextStartedActivity();
        assertEquals(PhoneConsultActivity.class.getName(), phone.getComponent().getClassName());
        // The phone entry passes consultType 1; the -1 default only shows up if the extra is
        // missing.
        assertEquals(1, phone.getIntExtra("consultType", -1));
        home.findViewById(R.id.iv_main_record).performClick();
        assertEquals(ConsultHistoryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.iv_home_mine).performClick();
        assertEquals(MineHomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
