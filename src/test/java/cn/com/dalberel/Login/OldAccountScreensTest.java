/*
 * Robolectric tests that drive the older register, log-in, password-reset and feedback screens
 * against a local server, which is started before and stopped after each test. The SMS codes the
 * server claims to send are read back from its log through logged. Success is judged by the intent
 * each screen starts next, by the saved preferences and by the server's user record. Other cases
 * check local validation toasts, that a failed request re-enables the submit button, and that an
 * unknown token is cleared and sends the user to log in.
 */
package cn.com.dalberel.Login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.com.dalberel.MainActivity;
import cn.com.dalberel.MineHome.activity.FeedbbackActivity;
import cn.com.dalberel.R;
import cn.com.dalberel.base.BaseSharePUtils.UserInfoShareP;
import cn.com.dalberel.base.LJHYApplication;
import cn.com.dalberel.base.utils.MD5Util;
import cn.com.dalberel.base.view.InPutEditText;
import cn.com.dalberel.findPassword.FindPasswordActivity;
import cn.com.dalberel.register.ResgisterActivity;
import cn.com.dalberel.search.Await;
import localserver.LocalServer;
import localserver.TestServer;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The older account screens: register with an SMS code, then password log-in; code 1 asks to log in again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LJHYApplication.class)
public class OldAccountScreensTest {
    /**
     * Set in start so that the tests and logged can read the server's log and state.
     */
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
    public void registerThenLogInWithThePassword() throws Exception {
        ResgisterActivity register = Robolectric.setupActivity(ResgisterActivity.class);
        ((InPutEditText) register.findViewById(R.id.phone)).setTextString("13800000005");
        register.findViewById(R.id.auth_button).performClick();
        // The code is written to the server log only once the request arrives, so the wait also
        // covers the asynchronous send.
        Await.until(() -> logged("SMS code for 13800000005: ") != null);
        ((EditText) register.findViewById(R.id.auth_code)).setText(logged("SMS code for 13800000005: "));
        ((InPutEditText) register.findViewById(R.id.password_one)).setTextString("secret1");
        register.findViewById(R.id.ok).performClick();
        // Registration replies asynchronously, so the test polls for the started activity before
        // it consumes it.
        Await.until(() -> shadowOf(register).peekNextStartedActivity() != null);
        Intent toLogin = shadowOf(register).getNextStartedActivity();
        assertEquals("13800000005", toLogin.getStringExtra("phone"));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        // 129 is TYPE_CLASS_TEXT (1) plus TYPE_TEXT_VARIATION_PASSWORD (128), read from the inner
        // edittext of the InPutEditText.
        assertEquals(129, ((EditText) login.findViewById(R.id.password).findViewById(R.id.edittext)).getInputType()); // a password box
        ((InPutEditText) login.findViewById(R.id.password)).setTextString("wrong");
        login.findViewById(R.id.ok).performClick();
        // The wrong password is rejected by the server, so the toast only appears after its reply.
        Await.until(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        ((InPutEditText) login.findViewById(R.id.password)).setTextString("secret1");
        login.findViewById(R.id.ok).performClick();
        Await.until(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // A successful log-in also stores the phone in the user preferences.
        assertEquals("13800000005", UserInfoShareP.getSp().getString("phone"));
    }

    @Test
    public void resetNeedsTwoMatchingEntriesAndReturnsToLogIn() throws Exception {
        // The user starts with an empty password hash, and the returned object is the server's own
        // record, so the later reset shows up in it.
        JsonObject user = OldUser.signIn(server, "13800000006", "", "0");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((InPutEditText) login.findViewById(R.id.phone)).setTextString("1380000");
        login.findViewById(R.id.ok).performClick();
        // Seven digits fail the local phone check, so the toast is already there without waiting.
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.find_password).performClick();
        assertEquals(FindPasswordActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        FindPasswordActivity reset = Robolectric.setupActivity(FindPasswordActivity.class);
        assertEquals("忘记密码", ((android.widget.TextView) reset.findViewById(R.id.title)).getText().toString());
        ((InPutEditText) reset.findViewById(R.id.phone)).setTextString("13800000006");
        reset.findViewById(R.id.auth_button).performClick();
        Await.until(() -> logged("SMS code for 13800000006: ") != null);
        ((EditText) reset.findViewById(R.id.auth_code)).setText(logged("SMS code for 13800000006: "));
        ((InPutEditText) reset.findViewById(R.id.password_one)).setTextString("newpass1");
        ((InPutEditText) reset.findViewById(R.id.password_two)).setTextString("newpass2");
        reset.findViewById(R.id.ok).performClick();
        // Two mismatched passwords are refused before any request is made, which is why no wait is
        // needed.
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());

        ((InPutEditText) reset.findViewById(R.id.password_two)).setTextString("newpass1");
        reset.findViewById(R.id.ok).performClick();
        Await.until(() -> shadowOf(reset).peekNextStartedActivity() != null);
        Intent toLogin = shadowOf(reset).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertEquals("13800000006", toLogin.getStringExtra("phone"));
        // The server stores the UTF-8 MD5 of the new password in the same record that signIn
        // returned.
        assertEquals(MD5Util.encodeUTF8String("newpass1"), user.get("userPwd").getAsString());
    }

    @Test
    public void aNetworkFailureLetsRegisterAndResetBeTappedAgain() throws Exception {
        // With the server stopped, every request in this test fails at the transport level.
        TestServer.stop();
        ResgisterActivity register = Robolectric.setupActivity(ResgisterActivity.class);
        FindPasswordActivity reset = Robolectric.setupActivity(FindPasswordActivity.class);
        ((InPutEditText) reset.findViewById(R.id.password_two)).setTextString("secret1");
        for (Activity screen : new Activity[]{register, reset}) {
            ((InPutEditText) screen.findViewById(R.id.phone)).setTextString("13800000007");
            ((EditText) screen.findViewById(R.id.auth_code)).setText("123456");
            ((InPutEditText) screen.findViewById(R.id.password_one)).setTextString("secret1");
            View ok = screen.findViewById(R.id.ok);
            ok.performClick();
            // This passes only once the screen re-enables ok after the failure; a button left
            // disabled never satisfies the wait.
            Await.until(ok::isEnabled);
        }
    }

    @Test
    public void anUnknownTokenClearsItAndAsksToLogInAgain() throws Exception {
        // The server has no entry for this token.
        UserInfoShareP.getSp().putDate("token", "gone");
        FeedbbackActivity feedback = Robolectric.setupActivity(FeedbbackActivity.class);
        ((EditText) feedback.findViewById(R.id.et_feedbback)).setText("很好用的应用");
        feedback.findViewById(R.id.btn_message_submit).performClick();
        Await.until(() -> shadowOf(feedback).peekNextStartedActivity() != null);

        assertEquals(LoginActivity.class.getName(), shadowOf(feedback).getNextStartedActivity().getComponent().getClassName());
        // The client resets the stored token to the empty string.
        assertEquals("", UserInfoShareP.getSp().getString("token"));
    }

    /**
     * Scans the whole log and keeps the last matching line, so a repeated request yields the
     * newest code; it returns null when no line matches.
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
