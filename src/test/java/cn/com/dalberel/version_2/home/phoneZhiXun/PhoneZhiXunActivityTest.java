/*
 * Robolectric tests of the phone consult booking screen. fill chooses the patient through the
 * picker's result and types the phone and description. addPhoto goes through the grid's add cell,
 * a choice dialog and the gallery picker. The submit button then sends the order to the local
 * server and opens PhonePayActivity. start logs in and adds person 41 for that user, so only that
 * personId is accepted; the refusal test submits another id.
 */
package cn.com.dalberel.version_2.home.phoneZhiXun;

import static cn.com.dalberel.version_2.home.HomeTestSupport.logIn;
import static cn.com.dalberel.version_2.home.HomeTestSupport.settle;
import static cn.com.dalberel.version_2.home.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import cn.com.dalberel.R;
import cn.com.dalberel.base.LJHYApplication;
import cn.com.dalberel.version_2.home.PhonePay.PhonePayActivity;
import cn.finalteam.galleryfinal.PickerActivity;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;

import localserver.LocalServer;
import localserver.Reply;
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

/** Booking a phone consult from the doctor's phone service: the order with its photo, then pay; a refusal. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LJHYApplication.class)
public class PhoneZhiXunActivityTest {
    private LocalServer server;
    private JsonObject user;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
        user = logIn(server);
        server.state.table("persons").add(Reply.object("personId", "41", "userId", user.get("userId"),
                "personName", "张三", "personSex", "1", "personBirthday", "1990-01-02"));
    }

    @After
    public void stop() {
        TestServer.stop();
    }

    /** Fills a consult form (BaseUpdateDataFragment) of the screen: the patient, the phone and the description. */
    public static void fill(FragmentActivity screen, String personId, String description) {
        // The patient is set only from the result for the started picker intent, so the click must
        // run first to produce that intent.
        screen.findViewById(R.id.tv_duixiang).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        // The picker's answer carries the name, personId, sex and a birth date in millis; the
        // server checks the personId passed in.
        shadowOf(screen).receiveResult(picker, 1, new Intent().putExtra("name", "张三").putExtra("personId", personId)
                .putExtra("sex", "男").putExtra("date", "631195200000"));
        ((EditText) screen.findViewById(R.id.phone)).setText("13800000009");
        ((EditText) screen.findViewById(R.id.edittext)).setText(description);
    }

    /** Adds one album photo to the form's grid through its "add" cell; returns its file. */
    public static File addPhoto(FragmentActivity screen) throws Exception {
        // The grid starts with only the add cell, which is its last item. settle lets the grid,
        // and later the dialog, finish their pending work.
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.recycler_view);
        settle();
        grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView.performClick();
        settle();
        // The choice dialog is found under the empty tag, and its tv_send view leads to the
        // picker.
        DialogFragment choice = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("");
        choice.getView().findViewById(R.id.tv_send).performClick();
        // The picker intent is read from the application's shadow, since it is started there
        // rather than from the screen.
        Intent toPicker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class, toPicker).setup().get();
        // A three-byte file in the cache directory serves as the chosen image; its Uri comes back
        // as the picker's RESULT_OK data.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cough.png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        // Two items means the one photo plus the add cell.
        waitUntil(() -> grid.getAdapter().getItemCount() == 2);
        return photo;
    }

    /**
     * The extras give the price "80.00", the doctor's name and the title the screen shows.
     */
    private static PhoneZhiXunActivity open() {
        return Robolectric.buildActivity(PhoneZhiXunActivity.class, new Intent().putExtra("serviceItemId", "p2")
                .putExtra("originalPrice", "80.00").putExtra("doctorName", "王明").putExtra("serverTitle", "电话咨询")
                .putExtra("handUrl", "doctor/d1.png")).setup().get();
    }

    @Test
    public void submitCreatesThePhoneOrderWithItsPhotoAndOpensPay() throws Exception {
        PhoneZhiXunActivity screen = open();
        assertEquals("电话咨询", ((android.widget.TextView) screen.findViewById(R.id.title)).getText().toString());
        fill(screen, "41", "头疼三天了还发烧咳嗽");
        addPhoto(screen);
        screen.findViewById(R.id.bt_pull).performClick();

        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(PhonePayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("80.00", pay.getStringExtra("originalPriceNoStr"));
        assertEquals("王明", pay.getStringExtra("doctorName"));
        // For this booking the pay screen gets playType 2, and the stored order has serviceId 3.
        assertEquals(2, pay.getIntExtra("playType", 0));
        JsonObject order = server.state.find("orders", "ordTransId", pay.getStringExtra("orderId"));
        assertEquals(3, order.get("serviceId").getAsInt());
        assertEquals("d1", order.get("doctorId").getAsString());
        assertEquals("张三", order.get("personName").getAsString());
        assertEquals("头疼三天了还发烧咳嗽", order.get("orderDesc").getAsString());
        assertEquals("13800000009", order.get("contactPhone").getAsString());
        // The one added photo is stored with the order.
        assertEquals(1, order.getAsJsonArray("orderPics").size());
        // The price is stored in cents: "80.00" becomes 8000.
        assertEquals(8000, order.get("presentPrice").getAsInt());
        // The button is enabled again once the pay screen has opened.
        assertTrue(screen.findViewById(R.id.bt_pull).isEnabled());
    }

    @Test
    public void aRefusalShowsItsMessageAndEnablesTheFormAgain() throws Exception {
        PhoneZhiXunActivity screen = open();
        fill(screen, "someone-else", "头疼三天了还发烧咳嗽");
        screen.findViewById(R.id.bt_pull).performClick();
        // The button stays disabled from the click until the answer arrives.
        assertTrue(!screen.findViewById(R.id.bt_pull).isEnabled());

        // A personId that is not one of the user's persons brings the choose-patient toast. The
        // button is enabled again, and no order is stored.
        waitUntil(() -> "请选择问诊对象".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.findViewById(R.id.bt_pull).isEnabled());
        assertEquals(0, server.state.table("orders").size());
    }
}
