/*
 * Tests the profile form against the local server. Submit is enabled only once name, sex, birth
 * date and ID card are all filled, and a malformed card is refused by the screen with a toast. A
 * valid form is stored on the logged-in user and closes the screen, while a card already bound to
 * another account is refused by the server and the screen stays open.
 */
package cn.com.dalberel.version_2.home.MyInfoActivity;

import static cn.com.dalberel.version_2.home.HomeTestSupport.logIn;
import static cn.com.dalberel.version_2.home.HomeTestSupport.settle;
import static cn.com.dalberel.version_2.home.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.LJHYApplication;
import cn.com.dalberel.version_2.home.fragmentMine.UserInfo;

import com.google.gson.JsonObject;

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

/** The profile form: what enables submit, the ID card check, and the server's answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LJHYApplication.class)
public class MyInfoActivityTest {
    /**
     * An ID number the screen accepts and the server stores unchanged.
     */
    private static final String CARD = "110101199003078515";
    private LocalServer server;
    private JsonObject user;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
        user = logIn(server);
    }

    @After
    public void stop() {
        TestServer.stop();
    }

    private MyInfoActivity open() {
        // The screen gets a user with only userStatus set, so every field starts empty and submit
        // starts disabled.
        UserInfo empty = new UserInfo().json2Model("{\"code\":0,\"data\":{\"userStatus\":5}}");
        return Robolectric.buildActivity(MyInfoActivity.class, new Intent().putExtra("usr", empty)).setup().get();
    }

    /**
     * Fills all four inputs directly: sex is written into sexView without going through the
     * chooser dialog, and the birth date goes through BirthDateListener, which the server later
     * records as 1990-03-25.
     */
    private static void fill(MyInfoActivity activity, String card) {
        ((EditText) activity.findViewById(R.id.input_name)).setText("张三");
        activity.sexView.setText("男");
        new BirthDateListener(activity).onDateTimeSet(new java.util.Date(638366400000L));
        ((EditText) activity.findViewById(R.id.id_card)).setText(card);
    }

    @Test
    public void submitNeedsNameSexBirthAndIdCardAndAValidCard() throws Exception {
        MyInfoActivity activity = open();
        ((EditText) activity.findViewById(R.id.input_name)).setText("张三");
        ((EditText) activity.findViewById(R.id.id_card)).setText(CARD);
        assertFalse(activity.findViewById(R.id.bt_tijiao).isEnabled());
        activity.findViewById(R.id.sex).performClick();
        settle();
        // The sex chooser is a dialog fragment added under the tag "", and its first option,
        // tv_frist, sets the value that is read back next.
        TextView male = (TextView) activity.getSupportFragmentManager().findFragmentByTag("").getView().findViewById(R.id.tv_frist);
        male.performClick();
        assertEquals("男", activity.sexView.getText().toString());
        assertFalse(activity.findViewById(R.id.bt_tijiao).isEnabled());
        new BirthDateListener(activity).onDateTimeSet(new java.util.Date(638366400000L));
        assertTrue(activity.findViewById(R.id.bt_tijiao).isEnabled());

        ((EditText) activity.findViewById(R.id.id_card)).setText("110101199003078516");
        activity.findViewById(R.id.bt_tijiao).performClick();
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theServerStoresTheProfileAndTheScreenCloses() throws Exception {
        MyInfoActivity activity = open();
        fill(activity, CARD);
        activity.findViewById(R.id.bt_tijiao).performClick();
        waitUntil(activity::isFinishing);
        // The server writes into the same object logIn returned, so the stored profile is read
        // straight from user; only the first ten characters of the birth value are compared.
        assertEquals("张三", user.get("userName").getAsString());
        assertEquals("男", user.get("userSex").getAsString());
        assertEquals(CARD, user.get("userCardNo").getAsString());
        assertEquals("1990-03-25", user.get("userBirth").getAsString().substring(0, 10));
    }

    @Test
    public void aRefusalShowsTheMessageAndKeepsTheScreen() throws Exception {
        // A second server user already holding CARD makes the server refuse this profile.
        JsonObject other = new JsonObject();
        other.addProperty("userCardNo", CARD);
        server.state.users.put("13800000001", other);
        MyInfoActivity activity = open();
        fill(activity, CARD);
        activity.findViewById(R.id.bt_tijiao).performClick();
        waitUntil(() -> "该身份证号已被其他账号绑定".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }
}
