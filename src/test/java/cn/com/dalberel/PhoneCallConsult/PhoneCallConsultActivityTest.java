/*
 * Robolectric test of the phone-consult record screen against a local server, which is started
 * before and stopped after the test. It logs in through HomeTestSupport, seeds consult c1 with a
 * title, a guide object and one attached file, opens the screen for that id, and waits for the
 * doctor fields to load. Tapping the avatar must open a DialogFragment whose hospital field loads
 * from the server. That dialog's image Uri must start with the server address followed by "/img/",
 * showing that hostUrl's trailing slash is not doubled.
 */
package cn.com.dalberel.PhoneCallConsult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.BaseSharePUtils.UserInfoShareP;
import cn.com.dalberel.base.LJHYApplication;
import cn.com.dalberel.search.Await;
import cn.com.dalberel.version_2.home.HomeTestSupport;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import localserver.LocalServer;
import localserver.Reply;
import localserver.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The record of a phone consult: question, the doctor's guidance, the doctor; the avatar opens the doctor dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LJHYApplication.class)
public class PhoneCallConsultActivityTest {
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
    public void showsTheRecordAndTheAvatarOpensTheDoctor() throws Exception {
        JsonObject user = HomeTestSupport.logIn(server);
        JsonArray files = new JsonArray();
        files.add(Reply.object("fileUrl", "img/u/1-a.jpg"));
        // The consult goes straight into the server's consults table, carrying the logged-in
        // user's userId, and the guide object holds the two texts asserted below.
        server.state.table("consults").add(Reply.object("consultId", "c1", "userId", user.get("userId"),
                "consultType", 1, "consultTitle", "孩子咳嗽", "consultDate", 1500000000000L, "doctorId", "d1",
                "guide", Reply.object("doctorDirect", "多喝水", "doctorSuggest", "三天后复诊"),
                "consultationFiles", files));
        final PhoneCallConsultActivity record = Robolectric.buildActivity(PhoneCallConsultActivity.class,
                new Intent().putExtra("consultId", "c1")).setup().get();
        final TextView doctor = (TextView) record.findViewById(R.id.name);
        // The doctor details arrive through a later request, so the test polls for a non-empty
        // name.
        Await.until(() -> doctor.length() > 0);
        assertEquals("王明", doctor.getText().toString());
        assertEquals("内科", text(record, R.id.major));
        assertEquals("孩子咳嗽", text(record, R.id.request_content));
        assertEquals("多喝水", text(record, R.id.instructor_content));
        assertEquals("三天后复诊", text(record, R.id.suggest_content));

        UserInfoShareP.getInstance();
        // hostUrl is stored with exactly one trailing slash, which is what the image check below
        // depends on.
        UserInfoShareP.getSp().putDate("hostUrl", server.address() + "/");
        record.findViewById(R.id.header).performClick();
        record.getFragmentManager().executePendingTransactions();
        // The dialog is added with an empty tag, so it is looked up by "".
        final DialogFragment dialog = (DialogFragment) record.getFragmentManager().findFragmentByTag("");
        Await.until(() -> ((TextView) dialog.getView().findViewById(R.id.hospital_name)).length() > 0);
        assertEquals("合肥市第一人民医院", ((TextView) dialog.getView().findViewById(R.id.hospital_name)).getText().toString());
        assertTrue(ImageLoader.getInstance().getLoadingUriForView((ImageView) dialog.getView().findViewById(R.id.header))
                .startsWith(server.address() + "/img/")); // hostUrl once
    }

    /**
     * Reads a TextView's text by id from the record screen as a plain String.
     */
    private static String text(PhoneCallConsultActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
