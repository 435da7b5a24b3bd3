/*
 * Robolectric tests of the older "mine" pages against a local server, which is started before and
 * stopped after each test. They cover the profile page and avatar upload, enterprise activation,
 * the profile form with its ID-card rules and its back-key guard, feedback, settings with the
 * update check and log-out, and the share and services pages. Most tests sign in with OldUser and
 * then assert on the returned server record, which the server edits in place. Toasts, dialogs and
 * started activities are polled for because requests finish asynchronously.
 */
package cn.com.dalberel.MineHome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.dalberel.Login.OldUser;
import cn.com.dalberel.MainActivity;
import cn.com.dalberel.MineHome.activity.FeedbbackActivity;
import cn.com.dalberel.MineHome.activity.MineActivationActivity;
import cn.com.dalberel.MineHome.activity.MineHomeActivity;
import cn.com.dalberel.MineHome.activity.PerfectMessageActivity;
import cn.com.dalberel.MineHome.activity.ServicesActivity;
import cn.com.dalberel.MineHome.activity.SettingActivity;
import cn.com.dalberel.MineHome.activity.ShareActivity;
import cn.com.dalberel.R;
import cn.com.dalberel.base.BaseSharePUtils.UserInfoShareP;
import cn.com.dalberel.base.LJHYApplication;
import cn.com.dalberel.search.Await;
import cn.finalteam.galleryfinal.PickerActivity;
import localserver.LocalServer;
import localserver.TestServer;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The old "mine" pages against the local server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LJHYApplication.class)
public class MineScreensTest {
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
    public void mineShowsTheUserAndUploadsAPickedAvatar() throws Exception {
        // With userStatus "1", the status line shows the pending-review label asserted below.
        JsonObject user = OldUser.signIn(server, "13800000011", "张三", "1");
        MineHomeActivity mine = Robolectric.setupActivity(MineHomeActivity.class);
        assertEquals("张三", ((TextView) mine.findViewById(R.id.tv_mine_name)).getText().toString());
        assertEquals("我的", ((TextView) mine.findViewById(R.id.id_title)).getText().toString());
        assertEquals("待审核", ((TextView) mine.findViewById(R.id.tv_mine_userStatus)).getText().toString());

        // The head click starts the gallery picker through the application context, so the intent
        // is taken from the application's shadow.
        mine.findViewById(R.id.civ_mine_head).performClick();
        Intent toPicker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class, toPicker).setup().get();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // Returns RESULT_OK to the picker with a file Uri for three bytes written to the cache.
        // The upload asserted below follows from this result.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        java.util.ArrayList<android.view.View> hud = new java.util.ArrayList<>();
        // The progress text must be on screen while the upload is in flight; it is found by
        // scanning the decor view for that text.
        mine.getWindow().getDecorView().findViewsWithText(hud, "头像上传中…", android.view.View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, hud.size());
        Await.until(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));

        // The server records a relative path under img/. The client saves hostUrl (the server
        // address plus "/") joined to that path as headImag.
        assertTrue(user.get("url").getAsString().startsWith("img/"));
        assertEquals(server.address() + "/" + user.get("url").getAsString(), UserInfoShareP.getSp().getString("headImag"));
        mine.findViewById(R.id.rl_mine_family).performClick();
        // The family row only shows a coming-soon toast and makes no request.
        assertEquals("功能即将上线，敬请期待", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void activationChecksTheEnterpriseCode() throws Exception {
        JsonObject user = OldUser.signIn(server, "13800000012", "李四", "0");
        MineActivationActivity activation = Robolectric.setupActivity(MineActivationActivity.class);
        ((EditText) activation.findViewById(R.id.et_enterprise_code)).setText("NONE");
        ((EditText) activation.findViewById(R.id.et_email_or_number)).setText("E01");
        activation.findViewById(R.id.btn_activation).performClick();
        // The server rejects the unknown enterprise code, and its message arrives as a toast.
        Await.until(() -> "企业编码不存在".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) activation.findViewById(R.id.et_enterprise_code)).setText("DBL2016");
        activation.findViewById(R.id.btn_activation).performClick();
        Await.until(() -> "激活成功".equals(ShadowToast.getTextOfLatestToast()));
        // Activation writes both the enterprise code and the employee code into the server's user
        // record.
        assertEquals("DBL2016", user.get("companyId").getAsString());
        assertEquals("E01", user.get("employeeCode").getAsString());
    }

    @Test
    public void profileTakesSexAndBirthFromTheIdCardAndSendsThem() throws Exception {
        JsonObject user = OldUser.signIn(server, "13800000013", "", "0");
        PerfectMessageActivity profile = Robolectric.setupActivity(PerfectMessageActivity.class);
        assertTrue(((TextView) profile.findViewById(R.id.tv_perfect_message_phone)).getText().toString().endsWith("13800000013"));
        ((EditText) profile.findViewById(R.id.et_message_name)).setText("王五");
        ((EditText) profile.findViewById(R.id.et_message_status)).setText("11010519491231002X");
        assertEquals("请输入地址", String.valueOf(((TextView) profile.findViewById(R.id.et_message_address)).getHint()));
        ((TextView) profile.findViewById(R.id.et_message_address)).setText("杭州市");
        assertEquals("女", ((TextView) profile.findViewById(R.id.et_message_sex)).getText().toString());
        assertEquals("1949-12-31", ((TextView) profile.findViewById(R.id.et_message_time)).getText().toString());

        profile.findViewById(R.id.btn_message_submit).performClick();
        Await.until(() -> "资料提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server receives sex as "1" for female, along with the derived birth date and the
        // card number, and the saved userStatus becomes "1".
        assertEquals("1", user.get("userSex").getAsString());
        assertEquals("1949-12-31", user.get("userBirth").getAsString());
        assertEquals("11010519491231002X", user.get("userCardNo").getAsString());
        assertEquals("1", UserInfoShareP.getSp().getString("userStatus"));
        assertTrue(profile.isFinishing());
        // A fresh screen shows the submitted name and sex again.
        PerfectMessageActivity again = Robolectric.setupActivity(PerfectMessageActivity.class);
        assertEquals("王五", ((EditText) again.findViewById(R.id.et_message_name)).getText().toString());
        assertEquals("女", ((TextView) again.findViewById(R.id.et_message_sex)).getText().toString());
    }

    @Test
    public void theIdCardRules() {
        UserInfoShareP.getInstance();
        UserInfoShareP.getSp().putDate("userStatus", "0");
        PerfectMessageActivity profile = Robolectric.setupActivity(PerfectMessageActivity.class);
        TextView sex = profile.findViewById(R.id.et_message_sex);
        TextView birth = profile.findViewById(R.id.et_message_time);
        EditText card = profile.findViewById(R.id.et_message_status);
        // The 17th digit, 3, is odd, so sex becomes male.
        card.setText("330106199003071236");
        assertEquals("男", sex.getText().toString());
        // Birth is cleared so that the click must recompute it from the card, giving 19900307 →
        // 1990-03-07.
        birth.setText("");
        birth.performClick();
        assertEquals("1990-03-07", birth.getText().toString());

        // This number differs from the valid one only in its last, check character, so the birth
        // click refuses it.
        card.setText("330106199003071230");
        birth.performClick();
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        // At 14 characters the number is too short, so the sex click refuses it as well.
        card.setText("33010619900307");
        sex.performClick();
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOnAnUnchangedProfileWarnsInsteadOfClosing() throws Exception {
        UserInfoShareP.getInstance();
        // Every profile field is saved beforehand; a stored sex of "0" shows as male.
        UserInfoShareP.getSp().putDate("userStatus", "1");
        UserInfoShareP.getSp().putDate("username", "王五");
        UserInfoShareP.getSp().putDate("userCardNo", "330106199003071236");
        UserInfoShareP.getSp().putDate("sex", "0");
        UserInfoShareP.getSp().putDate("userBirth", "1990-03-07");
        UserInfoShareP.getSp().putDate("userAddr", "杭州市");
        PerfectMessageActivity profile = Robolectric.setupActivity(PerfectMessageActivity.class);
        assertEquals("男", ((TextView) profile.findViewById(R.id.et_message_sex)).getText().toString());

        // With nothing changed, back opens a confirm dialog and the screen stays open.
        profile.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(profile.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("确定要离开吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_alert_dialog)).getText().toString());

        ((TextView) profile.findViewById(R.id.et_message_address)).setText("宁波市");
        // After the address is edited, back finishes the screen without asking.
        profile.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(profile.isFinishing());
    }

    @Test
    public void feedbackShowsTheServersAnswer() throws Exception {
        OldUser.signIn(server, "13800000014", "赵六", "0");
        FeedbbackActivity feedback = Robolectric.setupActivity(FeedbbackActivity.class);
        ((EditText) feedback.findViewById(R.id.et_feedbback)).setText("很好用");
        feedback.findViewById(R.id.btn_message_submit).performClick();
        // The answer dialog appears only after the server replies, and by then its feedback table
        // holds exactly one row.
        Await.until(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(1, server.state.table("feedback").size());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("感谢您的反馈", ((TextView) dialog.findViewById(R.id.content_alert_dialog)).getText().toString());
    }

    @Test
    public void upToDateCheckThenLogOutEndsTheServerSessionAndReturnsToTheOldHome() throws Exception {
        OldUser.signIn(server, "13800000015", "孙七", "0");
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        setting.findViewById(R.id.rl_setting_relief).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Dismissed so that the next getLatestDialog calls see the dialogs opened later.
        ShadowDialog.getLatestDialog().dismiss();
        // App info that the version check must report as up to date, as asserted below.
        server.state.setApp("2.0", "0");
        setting.findViewById(R.id.rl_setting_version_code).performClick();
        Await.until(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("退出登录", ((TextView) setting.findViewById(R.id.btn_setting_login_exit)).getText().toString());
        setting.findViewById(R.id.btn_setting_login_exit).performClick();
        assertEquals("确定要退出登录吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_alert_dialog)).getText().toString());
        // Confirming sends the log-out request, and the screen then moves on once the reply
        // arrives.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_affirm).performClick();
        Await.until(() -> shadowOf(setting).peekNextStartedActivity() != null);
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());

        assertEquals(MainActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", UserInfoShareP.getSp().getString("token"));
        // The server has dropped the token too, so the session ends there and not only in local
        // preferences.
        assertFalse(server.state.tokens.containsKey("t13800000015"));
        assertTrue(setting.isFinishing());
    }

    @Test
    public void shareRowsAndServicesPage() {
        ShareActivity share = Robolectric.setupActivity(ShareActivity.class);
        for (int id : new int[]{R.id.rl_share_wechat, R.id.rl_share_moment, R.id.rl_share_qq, R.id.rl_share_qzone}) {
            // Cleared so that each row's toast is checked on its own and not left over from the
            // previous row.
            ShadowToast.reset();
            share.findViewById(id).performClick();
            assertEquals("功能即将上线，敬请期待", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(Robolectric.setupActivity(ServicesActivity.class).isFinishing());
    }
}
