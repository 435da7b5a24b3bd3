/*
 * Drives PhoneConsultActivity against the local test server. The cases are a phone consult with a
 * picked photo, an online consult that opens the chat, dictation results that arrive after speech
 * has ended, and submits that fail or whose answer comes back after the screen is gone.
 * consultType in the start intent picks the mode: 1 for phone, 0 for online. The tests check both
 * the screen and the consults table the server stored. Await.until polls each condition because
 * uploads and server replies complete asynchronously.
 */
package cn.com.dalberel.consult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.LJHYApplication;
import cn.com.dalberel.base.chat.ChatActivity;
import cn.com.dalberel.search.Await;
import cn.com.dalberel.showPhoto.ViewPagerActivity;
import cn.com.dalberel.version_2.home.HomeTestSupport;
import cn.finalteam.galleryfinal.PickerActivity;

import com.google.gson.JsonObject;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import localserver.LocalServer;
import localserver.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Asking a doctor by phone (with a photo) or online (opening the chat); voice input has no recogniser. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LJHYApplication.class)
public class PhoneConsultActivityTest {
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
    public void byPhoneUploadsTheConsultWithItsPhotoAndClosesAfterThreeSeconds() throws Exception {
        // logIn returns the server's user record, used below to check which user the stored
        // consult belongs to.
        JsonObject user = HomeTestSupport.logIn(server);
        PhoneConsultActivity form = Robolectric.buildActivity(PhoneConsultActivity.class,
                new Intent().putExtra("consultType", 1)).setup().get();
        // Tapping the photo icon starts the picker activity. The picker in turn starts another
        // activity, and its result is delivered by hand with the file's URI.
        form.findViewById(R.id.iv_pc_photo).performClick();
        Intent toPicker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class, toPicker).setup().get();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cough.png");
        // Three arbitrary bytes are enough, since the test checks that one file reaches the grid
        // and the upload, not what the file holds.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        // The grid fills asynchronously once the picked result has been handled.
        Await.until(() -> ((GridView) form.findViewById(R.id.vpul_pc_image)).getAdapter().getCount() == 1);
        GridView grid = (GridView) form.findViewById(R.id.vpul_pc_image);
        // Tapping the thumbnail opens ViewPagerActivity with one URL for the one picked photo.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.v1).performClick();
        Intent pager = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ViewPagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(1, pager.getStringArrayListExtra("urls").size());

        ((EditText) form.findViewById(R.id.et_pc_problem)).setText("孩子咳嗽");
        ((EditText) form.findViewById(R.id.et_phone_number)).setText("13800000009");
        // id_right is the submit button. The phone mode sends the problem text, the phone number
        // and the photo together.
        form.findViewById(R.id.id_right).performClick();
        Await.until(() -> server.state.table("consults").size() == 1);
        JsonObject consult = server.state.table("consults").get(0).getAsJsonObject();
        assertEquals(user.get("userId").getAsString(), consult.get("userId").getAsString());
        assertEquals(1, consult.get("consultType").getAsInt());
        assertEquals("13800000009", consult.get("phoneNumber").getAsString());
        // The photo arrives on the server as exactly one consultation file.
        assertEquals(1, consult.getAsJsonArray("consultationFiles").size());
        // On success the phone field is cleared and a dialog with the success title is shown.
        // Three seconds of looper time later, the activity is finishing.
        Await.until(() -> ((EditText) form.findViewById(R.id.et_phone_number)).length() == 0);
        assertEquals("提交成功", ((TextView) ShadowAlertDialog.getLatestDialog().findViewById(R.id.title_alert_dialog)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(form.isFinishing());
    }

    @Test
    public void onlineVoiceReportsNoRecogniserAndSubmitOpensTheChat() throws Exception {
        HomeTestSupport.logIn(server);
        PhoneConsultActivity form = Robolectric.buildActivity(PhoneConsultActivity.class,
                new Intent().putExtra("consultType", 0)).setup().get();
        // No speech recogniser is available here, so tapping the recording icon shows a toast and
        // the recording panel stays hidden.
        form.findViewById(R.id.iv_pc_recording).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("no speech recogniser"));
        assertEquals(View.GONE, form.findViewById(R.id.rl_pc_view).getVisibility());

        ((android.widget.RadioButton) form.findViewById(R.id.rb_pc_gynaecology)).setChecked(true);
        ((EditText) form.findViewById(R.id.et_pc_problem)).setText("头痛三天");
        form.findViewById(R.id.id_right).performClick();
        Intent[] chat = new Intent[1];
        // getNextStartedActivity removes the intent from the queue, so it is kept in a one-element
        // array the lambda can write to. A lambda can only capture effectively final locals.
        Await.until(() -> (chat[0] = shadowOf(form).getNextStartedActivity()) != null);
        assertEquals(ChatActivity.class.getName(), chat[0].getComponent().getClassName());
        JsonObject consult = server.state.table("consults").get(0).getAsJsonObject();
        // The chat is addressed to the yunAccount stored with the consult and titled with the
        // typed problem.
        assertEquals(consult.get("yunAccount").getAsString(), chat[0].getStringExtra("userId"));
        assertEquals("头痛三天", chat[0].getStringExtra("consultTitle"));
        // The consult's department must equal the first-level department of the doctor the server
        // assigned.
        assertEquals("10002", consult.get("departId").getAsString());
        assertEquals("10002", server.state.find("doctors", "doctorId", consult.get("doctorId").getAsString())
                .get("oneDepartId").getAsString());
    }

    @Test
    public void dictationEndingBeforeItsResultsFillsInEveryResult() throws Exception {
        PhoneConsultActivity form = Robolectric.buildActivity(PhoneConsultActivity.class).setup().get();
        // A second presenter on the same activity, so that its recogniser listener can be reached
        // by reflection and fed results directly.
        PhoneConsultPresenter presenter = new PhoneConsultPresenter(form);
        // Text already typed; recognised words are added after it.
        presenter.et_pc_problem = "头痛";
        Field field = PhoneConsultPresenter.class.getDeclaredField("mRecoListener");
        field.setAccessible(true);
        RecognizerListener listener = (RecognizerListener) field.get(presenter);
        // Speech ends before any result has arrived. Both results, the last flagged true, must
        // still be added, giving the starting text plus both words.
        listener.onEndOfSpeech();
        listener.onResult(new RecognizerResult("{\"ws\":[{\"cw\":[{\"w\":\"三\"}]}]}"), false);
        listener.onResult(new RecognizerResult("{\"ws\":[{\"cw\":[{\"w\":\"天\"}]}]}"), true);
        assertEquals("头痛三天", ((EditText) form.findViewById(R.id.et_pc_problem)).getText().toString());
    }

    @Test
    public void aFailedSubmitTakesTheWaitAwayAndAnAnswerAfterLeavingIsDropped() throws Exception {
        PhoneConsultActivity form = Robolectric.buildActivity(PhoneConsultActivity.class).setup().get();
        // The content frame holds only the layout once the waiting view has been taken away, so a
        // child count of one marks the wait as gone.
        ViewGroup content = (ViewGroup) form.findViewById(android.R.id.content);
        ((EditText) form.findViewById(R.id.et_phone_number)).setText("13800000009");
        // Submitting without a login fails, and the screen asks the user to log in again.
        form.findViewById(R.id.id_right).performClick();
        Await.until(() -> content.getChildCount() == 1);
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());

        HomeTestSupport.logIn(server);
        // A second screen submits after login and is destroyed before the reply. The consult is
        // still stored, and settle lets the late answer run, which must not touch the destroyed
        // screen.
        ActivityController<PhoneConsultActivity> left = Robolectric.buildActivity(PhoneConsultActivity.class).setup();
        ((EditText) left.get().findViewById(R.id.et_phone_number)).setText("13800000009");
        left.get().findViewById(R.id.id_right).performClick();
        left.pause().stop().destroy();
        Await.until(() -> server.state.table("consults").size() == 1);
        HomeTestSupport.settle();

        // With the server stopped, the first screen's submit fails at the network, and the wait
        // must again be taken away.
        TestServer.stop();
        form.findViewById(R.id.id_right).performClick();
        Await.until(() -> content.getChildCount() == 1);
    }
}
