/*
 * Robolectric tests for TuWenUpdateImgeActivity, the picture-and-text consult form, all working on
 * one order that setUp creates on a local server for service 2 in the waiting state. GlobalData is
 * filled with the doctor id and account before each test because the form reads them from there.
 * The tests follow the flow from a confirmed payment into this form, the send that uploads the
 * consult and opens the chat only when the order is paid, and the cancel and back-key exits to the
 * home screen's service tab. stop clears WXAPIFactory's test-paid switch so a paid state never
 * leaks into other tests.
 */
package cn.com.dalberel.version_2.home.doctorWorkHome;

import static cn.com.dalberel.version_2.home.HomeTestSupport.logIn;
import static cn.com.dalberel.version_2.home.HomeTestSupport.waitUntil;
import static cn.com.dalberel.version_2.home.phoneZhiXun.PhoneZhiXunActivityTest.addPhoto;
import static cn.com.dalberel.version_2.home.phoneZhiXun.PhoneZhiXunActivityTest.fill;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import cn.com.dalberel.R;
import cn.com.dalberel.base.LJHYApplication;
import cn.com.dalberel.base.chat.ChatActivity;
import cn.com.dalberel.base.data.GlobalData;
import cn.com.dalberel.version_2.home.HomeActivity;
import cn.com.dalberel.version_2.home.PhonePay.PhonePayActivity;
import cn.com.dalberel.version_2.home.fragmentServer.OrderTestSupport;

import com.google.gson.JsonObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import localserver.LocalServer;
import localserver.OrderRoutes;
import localserver.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The picture-and-text consult form: opened once paid, sent to the doctor into the chat, cancelled, left. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LJHYApplication.class)
public class TuWenUpdateImgeActivityTest {
    private LocalServer server;
    private JsonObject order;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
        // Every test works on this single order; tests change payState and read state on this same
        // JsonObject to stand in for the server's record.
        order = OrderTestSupport.order(server, logIn(server), 2, OrderRoutes.WAITING, 0, 0);
        // As the doctor's page sets them before its pay screen opens.
        GlobalData.doctorId = "d1";
        GlobalData.yunAccount = "yun_d1";
    }

    @After
    public void stop() {
        WXAPIFactory.setTestPaid(false);
        TestServer.stop();
    }

    /**
     * The form only gets the order id; everything else it shows or sends comes from the server,
     * the fields it fills and GlobalData.
     */
    private TuWenUpdateImgeActivity open() {
        return Robolectric.buildActivity(TuWenUpdateImgeActivity.class,
                new Intent().putExtra("orderId", OrderTestSupport.id(order))).setup().get();
    }

    @Test
    public void aConfirmedPaymentOpensTheFormOfThatOrder() throws Exception {
        // The isTuWen extra sends the pay screen down the consult branch, so a confirmed payment
        // should open this form rather than something else.
        PhonePayActivity pay = Robolectric.buildActivity(PhonePayActivity.class, new Intent().putExtra("isTuWen", true)
                .putExtra("orderId", OrderTestSupport.id(order)).putExtra("originalPriceNoStr", "30.00")
                .putExtra("handUrl", "doctor/d1.png")).setup().get();
        // The test-paid switch is turned on before the pay button is tapped, so the payment counts
        // as confirmed.
        WXAPIFactory.setTestPaid(true);
        pay.findViewById(R.id.bt_pull).performClick();

        waitUntil(pay::isFinishing);
        Intent form = shadowOf(pay).getNextStartedActivity();
        assertEquals(TuWenUpdateImgeActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(OrderTestSupport.id(order), form.getStringExtra("orderId"));
    }

    @Test
    public void sendingUploadsForThePaidOrderAndOpensTheChatWithTheOpeningLine() throws Exception {
        TuWenUpdateImgeActivity screen = open();
        // The phone-number row used by the phone consult form is hidden here.
        assertEquals(View.GONE, screen.findViewById(R.id.rl_phone_num).getVisibility());
        fill(screen, "41", "头疼三天了还发烧咳嗽");
        // The patient picker gives the birthday as date text.
        screen.findViewById(R.id.tv_duixiang).performClick();
        // The picker's result is given back with request code 1; its date extra ends up inside the
        // chat's opening line.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), 1, new Intent().putExtra("name", "张三")
                .putExtra("personId", "41").putExtra("sex", "男").putExtra("date", "1990-01-02"));
        addPhoto(screen);
        View send = screen.findViewById(R.id.bt_pull);
        // The order is still unpaid at this point, so sending must be refused with a toast and the
        // button must be enabled again for a retry.
        send.performClick();
        waitUntil(() -> "没有已支付的图文咨询订单".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(send.isEnabled());

        // Once the order is marked paid, the same screen's second send goes through.
        order.addProperty("payState", 1);
        send.performClick();
        // The wait checks the class of the queued activity as well, so only the chat's arrival
        // ends it.
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null
                && ChatActivity.class.getName().equals(shadowOf(screen).peekNextStartedActivity().getComponent().getClassName()));
        Intent chat = shadowOf(screen).getNextStartedActivity();
        // The opening line is the fixed greeting plus the description, followed by the patient's
        // name, sex and birthday text in brackets.
        assertEquals("您好，我想咨询的是:头疼三天了还发烧咳嗽 (张三,男,1990-01-02)", chat.getStringExtra("consultTitle"));
        assertEquals("yun_d1", chat.getStringExtra("userId"));
        assertEquals("d1", chat.getStringExtra("doctorId"));
        assertEquals(1, chat.getStringArrayListExtra("consultationFile").size());
        // The send also updates the order on the server: it moves to in service, and it stores the
        // patient id, the description and the one uploaded picture.
        assertEquals(OrderRoutes.IN_SERVICE, order.get("state").getAsInt());
        assertEquals("41", order.get("personId").getAsString());
        assertEquals("头疼三天了还发烧咳嗽", order.get("orderDesc").getAsString());
        assertEquals(1, order.getAsJsonArray("orderPics").size());
    }

    @Test
    public void cancellingCancelsTheOrderAndLeavingGoesToTheServiceTab() throws Exception {
        TuWenUpdateImgeActivity screen = open();
        // The ok button cancels the order and closes the form, with a toast confirming it.
        screen.findViewById(R.id.ok).performClick();
        waitUntil(screen::isFinishing);
        assertEquals(OrderRoutes.CANCELLED, order.get("state").getAsInt());
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The home screen is opened on fragment 3 with serverInfoFlag 1.
        assertEquals(3, home.getIntExtra("changeToFragment", 0));
        assertEquals(1, home.getIntExtra("serverInfoFlag", 0));

        TuWenUpdateImgeActivity left = open();
        // Pressing back finishes the form and sends it to the same tab, without the cancel step.
        left.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(left.isFinishing());
        assertEquals(3, shadowOf(left).getNextStartedActivity().getIntExtra("changeToFragment", 0));
    }
}
