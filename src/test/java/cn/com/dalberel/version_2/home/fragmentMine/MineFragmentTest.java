/*
 * Robolectric tests for MineFragment, the mine tab in HomeActivity, against the test server. Setup
 * clears any log-in before building the host, switches to the mine tab and finds the fragment, so
 * each test starts with the logged-out header. The tests check that the header follows log-in
 * broadcasts and tab switches, that entries ask for log-in when logged out, the staff-benefits
 * page and customer line, and that a picked photo is uploaded and stored as the avatar URL.
 */
package cn.com.dalberel.version_2.home.fragmentMine;

import static cn.com.dalberel.version_2.home.HomeTestSupport.logIn;
import static cn.com.dalberel.version_2.home.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.BaseSharePUtils.UserInfoShareP;
import cn.com.dalberel.base.LJHYApplication;
import cn.com.dalberel.base.app.AppInstance;
import cn.com.dalberel.base.utils.CloudLoginUtil;
import cn.com.dalberel.version_2.home.HomeActivity;
import cn.com.dalberel.version_2.home.loginActivity.LoginActivity;
import cn.com.dalberel.version_2.home.showWebViewActivity.ShowWebViewActivity;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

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

/** The mine tab: header by log-in state, the entries, the avatar upload. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LJHYApplication.class)
public class MineFragmentTest {
    private LocalServer server;
    private HomeActivity host;
    private MineFragment mine;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
        // Cleared before the host is built so the header is created in the logged-out state.
        CloudLoginUtil.clearLogin();
        host = Robolectric.setupActivity(HomeActivity.class);
        host.findViewById(R.id.mine_frame).performClick();
        // Running the main looper lets the tab switch commit before the fragment list is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        for (android.support.v4.app.Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) mine = (MineFragment) f;
        }
    }

    @After
    public void stop() {
        TestServer.stop();
    }

    private TextView name() {
        return (TextView) mine.getView().findViewById(R.id.phone);
    }

    @Test
    public void loggedOutEntriesAskForLogInAndTheHeaderFollowsTheLogIn() {
        assertEquals("请登录", name().getText().toString());
        mine.getView().findViewById(R.id.tv_mydoctor).performClick();
        // The log-in screen is read from the application's shadow rather than the host's.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        logIn(server);
        // The header shows the stored account; it is only refreshed on the LoginSessce broadcast,
        // so the test sends it itself.
        AppInstance.getInstance().getPreferences().put("userAccount", "13800000009");
        host.sendBroadcast(new Intent("LoginSessce"));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("13800000009", name().getText().toString());

        // After clearing the log-in, switching away and back to the tab makes the header show the
        // log-in prompt again.
        CloudLoginUtil.clearLogin();
        host.findViewById(R.id.home_frame).performClick();
        host.findViewById(R.id.mine_frame).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("请登录", name().getText().toString());
    }

    @Test
    public void staffBenefitsOpenTheWebPageAndTheCustomerLineDials() {
        logIn(server);
        // When logged in, this entry opens the web view with its own title and address.
        mine.getView().findViewById(R.id.tv_yuangongfuli).performClick();
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals(ShowWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("员工福利", web.getStringExtra("title"));
        assertEquals("http://h5.eqxiu.com/s/tju7xRNi", web.getStringExtra("url"));
        // The customer line opens a dial intent, not a call, with a fixed number.
        mine.getView().findViewById(R.id.customer_contact_layout).performClick();
        Intent dial = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void aPickedPhotoBecomesTheAvatar() throws Exception {
        JsonObject user = logIn(server);
        // A three-byte temp file is enough for the upload path; its content is never decoded.
        File photo = File.createTempFile("avatar", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        PhotoInfo info = new PhotoInfo();
        info.setPhotoPath(photo.getPath());
        // Hands the fragment's gallery listener one picked photo under request code 2, as the
        // picker would.
        mine.galleryListener.onHanlderSuccess(2, Collections.singletonList(info));
        // The server records the uploaded path on the user; the avatar preference must then become
        // the server address plus that path.
        waitUntil(() -> user.has("url"));
        String url = server.address() + "/" + user.get("url").getAsString();
        waitUntil(() -> url.equals(UserInfoShareP.getSp().getString("headImag")));
    }
}
