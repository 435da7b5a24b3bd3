/*
 * Robolectric tests for the v2 log-in screen, run against a fresh local server that writes each
 * request, captcha text and SMS code it issues to its log. The tests read those values back from
 * the log through logged, captcha, captchaId and smsCode. They type them into the EditTexts, click
 * the real buttons and poll with Await.until for the screen's asynchronous answers. The cases
 * cover captcha refresh, the checks before an SMS code is sent, the countdown, a wrong and a right
 * code, the disclaimer link and CloudLoginUtil's log-in gate.
 */
package cn.com.dalberel.version_2.home.loginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.BaseSharePUtils.UserInfoShareP;
import cn.com.dalberel.base.LJHYApplication;
import cn.com.dalberel.base.app.AppInstance;
import cn.com.dalberel.base.utils.CloudLoginUtil;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The v2 log-in screen: image captcha, SMS code, log-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LJHYApplication.class)
public class LoginActivityTest {
    private LocalServer server;
    private LoginActivity login;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
        // Opening the screen fetches the first captcha image, and waiting for that request makes
        // captchaId(0) available to every test.
        login = Robolectric.setupActivity(LoginActivity.class);
        Await.until(() -> server.log().contains("GET /img/c/" + captchaId(0) + ".png -> 200"));
    }

    @After
    public void stop() {
        TestServer.stop();
    }

    @Test
    public void tappingTheCaptchaShowsANewOne() throws Exception {
        // A tap on pic must fetch the second captcha the server issued, which captchaId(1) finds
        // in the log.
        login.findViewById(R.id.pic).performClick();
        Await.until(() -> server.log().contains("GET /img/c/" + captchaId(1) + ".png -> 200"));
    }

    @Test
    public void codeRequestChecksCaptchaAndPhoneThenCountsDown() throws Exception {
        TextView codeButton = (TextView) login.findViewById(R.id.yanzhengma);
        type(R.id.phone, "13800000001");
        // With no captcha typed, the toast asks for one before the phone is checked. With a
        // seven-digit phone the format toast follows, and the button stays enabled because no
        // countdown started.
        codeButton.performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(R.id.pic_txt, captcha(captchaId(0)));
        type(R.id.phone, "1380000");
        codeButton.performClick();
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());
        assertTrue(codeButton.isEnabled());

        type(R.id.phone, "13800000001");
        codeButton.performClick();
        Await.until(() -> smsCode("13800000001") != null);
        Await.until(() -> server.log().contains("GET /img/c/" + captchaId(1) + ".png -> 200")); // the used captcha is replaced
        // Once the SMS code appears, the button is expected to read 59 s and stay disabled while
        // the countdown runs.
        assertEquals("59 s", codeButton.getText().toString());
        assertFalse(codeButton.isEnabled());
    }

    @Test
    public void rightCodeLogsInAndWrongCodeShowsTheServerMessage() throws Exception {
        Button submit = (Button) login.findViewById(R.id.pull_ok);
        type(R.id.phone, "13800000001");
        type(R.id.pic_txt, captcha(captchaId(0)));
        login.findViewById(R.id.yanzhengma).performClick();
        Await.until(() -> smsCode("13800000001") != null);
        String code = smsCode("13800000001");

        // Five digits keep submit disabled, and six digits enable it.
        type(R.id.relayNum, "12345");
        assertFalse(submit.isEnabled());
        // The wrong code is picked to differ from the issued one, so the wrong-code path is taken
        // whatever the server sent.
        type(R.id.relayNum, code.equals("000000") ? "111111" : "000000");
        assertTrue(submit.isEnabled());
        submit.performClick();
        // Submit is disabled during the request, so its return to enabled marks that the answer
        // was handled.
        Await.until(submit::isEnabled);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        type(R.id.relayNum, code);
        submit.performClick();
        Await.until(login::isFinishing);
        assertFalse(UserInfoShareP.getSp().getString("token").isEmpty());
        assertEquals("13800000001", AppInstance.getInstance().getPreferences().getString("userAccount"));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the last broadcast is checked, so LoginSessce must come after any other broadcast
        // sent during log-in.
        assertEquals("LoginSessce", sent.get(sent.size() - 1).getAction());
        assertTrue(CloudLoginUtil.isLogin());
    }

    @Test
    public void agreementOpensTheDisclaimer() {
        login.findViewById(R.id.tiaokuan).performClick();
        assertEquals(MianZheActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aScreenThatNeedsLogInOpensItWhileLoggedOut() {
        // While no token is stored, needLogin returns true and also starts LoginActivity. Putting
        // a token in the preferences makes it return false.
        assertTrue(CloudLoginUtil.needLogin());
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), opened.getComponent().getClassName());

        AppInstance.getInstance().getPreferences().put("token", "t");
        assertFalse(CloudLoginUtil.needLogin());
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    private String captcha(String id) {
        return logged("captcha " + id + ": ");
    }

    /** The id of the n-th captcha the server gave (the server's ids also count other records). */
    private String captchaId(int n) {
        List<String> ids = new ArrayList<>();
        for (String line : server.log()) {
            // Log lines read "captcha <id>: <text>", and ids are collected in log order. null
            // comes back while fewer than n+1 captchas exist, so the GET checks in the waits
            // cannot match too early.
            if (line.matches("captcha \\d+: .*")) {
                ids.add(line.replaceAll("captcha (\\d+): .*", "$1"));
            }
        }
        return n < ids.size() ? ids.get(n) : null;
    }

    private String smsCode(String phone) {
        return logged("SMS code for " + phone + ": ");
    }

    /**
     * The whole log is scanned and the last match is kept, so a newer code with the same prefix
     * replaces an older one. null means no line matched.
     */
    private String logged(String prefix) {
        String found = null;
        for (String line : server.log()) {
            if (line.startsWith(prefix)) {
                found = line.substring(prefix.length());
            }
        }
        return found;
    }
}
