/*
 * Robolectric tests of the quick call screen, whose view changes with the type extra and with
 * order broadcasts. The form creates a service-1 order and switches to the waiting view, which
 * animates and offers the hot line. A type-5 push shows the doctor who took the call, a type-4
 * push shows the pay view with the coupon taken off, and cancelling finishes back to home. Each
 * test keeps its ActivityController so that stop can destroy an activity left alive before the
 * server stops.
 */
package cn.com.dalberel.version_2.home.phone_call;

import static cn.com.dalberel.version_2.home.HomeTestSupport.logIn;
import static cn.com.dalberel.version_2.home.HomeTestSupport.settle;
import static cn.com.dalberel.version_2.home.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.LJHYApplication;
import cn.com.dalberel.clamour.RippleLayout;
import cn.com.dalberel.version_2.home.HomeActivity;
import cn.com.dalberel.version_2.home.doctorWorkHome.DoctorWorkHomeActivity;
import cn.com.dalberel.version_2.home.fragmentServer.OrderTestSupport;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;

import localserver.LocalServer;
import localserver.OrderRoutes;
import localserver.Reply;
import localserver.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The quick call: the form, waiting, the doctor's call, paying and cancelling, as the push moves it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LJHYApplication.class)
public class PhoneCallActivityTest {
    private LocalServer server;
    private JsonObject user;
    /**
     * Set by open, which every test calls, so stop can always read it.
     */
    private ActivityController<PhoneCallActivity> controller;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
        user = logIn(server);
    }

    @After
    public void stop() {
        // The activity is destroyed here only if the test has not already destroyed it.
        if (!controller.get().isDestroyed()) {
            controller.destroy();
        }
        TestServer.stop();
    }

    private PhoneCallActivity open(Intent intent) {
        controller = Robolectric.buildActivity(PhoneCallActivity.class, intent);
        return controller.setup().get();
    }

    /** Sent as JPushReceiver.sendOrderBroadcast sends it. */
    private void push(PhoneCallActivity activity, String action, int type) throws Exception {
        // Every push carries doctor d1, order "7" and the given type, and settle lets the
        // broadcast reach the screen.
        activity.sendBroadcast(new Intent(action).putExtra("doctorId", "d1").putExtra("orderId", "7").putExtra("type", type));
        settle();
    }

    @Test
    public void theFormCreatesTheOrderAndMovesToWaiting() throws Exception {
        // The birthday is stored with the order as the millis of that day, parsed in the default
        // time zone just as the assertion parses it.
        server.state.table("persons").add(Reply.object("personId", "p9", "userId", user.get("userId"),
                "personName", "张三", "personSex", "1", "personBirthday", "2020-03-04"));
        PhoneCallActivity activity = open(new Intent());
        activity.findViewById(R.id.tv_duixiang).performClick();
        // The picker is started for a result, so its intent comes from
        // getNextStartedActivityForResult and is answered with RESULT_OK.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("name", "张三").putExtra("personId", "p9"));
        ((EditText) activity.findViewById(R.id.phone)).setText("13800000009");
        ((EditText) activity.findViewById(R.id.edittext)).setText("头痛三天了, 还有点发烧");
        activity.findViewById(R.id.bt_pull).performClick();

        // The ripple layout appears only once the screen has switched to waiting.
        waitUntil(() -> activity.findViewById(R.id.ripple_layout) != null);
        JsonArray orders = server.state.table("orders");
        JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        assertEquals(1, order.get("serviceId").getAsInt());
        assertEquals("头痛三天了, 还有点发烧", order.get("orderDesc").getAsString());
        assertEquals("13800000009", order.get("contactPhone").getAsString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2020-03-04").getTime(), order.get("personBirthday").getAsLong());
        // The screen keeps the new order's id, so the stored order and the screen agree.
        assertEquals(order.get("ordTransId").getAsString(), activity.orderId);
        // The ok button is visible while waiting and gone once the doctor has taken the call.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ok).getVisibility());
    }

    @Test
    public void waitingRipplesAndDialsTheHotline() throws Exception {
        // Type 6 opens straight into the waiting view, with a waitTime of 90 000 ms.
        PhoneCallActivity activity = open(new Intent().putExtra("type", 6).putExtra("orderId", "7").putExtra("waitTime", 90_000L));
        settle();
        assertTrue(((RippleLayout) activity.findViewById(R.id.ripple_layout)).isRippleAnimationRunning());

        // Without CALL_PHONE the hot line only opens the dialer. After the permission is granted,
        // the same click calls the number with ACTION_CALL.
        activity.findViewById(R.id.tv_kefu).performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());
        shadowOf(activity.getApplication()).grantPermissions("android.permission.CALL_PHONE");
        activity.findViewById(R.id.tv_kefu).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4001234567", call.getDataString());
    }

    @Test
    public void theDoctorTookTheCallShowsTheDoctorWhosePhotoOpensHisPage() throws Exception {
        PhoneCallActivity activity = open(new Intent().putExtra("type", 6).putExtra("orderId", "7"));
        // A type-5 push on the waiting action replaces the waiting view with the doctor's card,
        // filled with d1's details.
        push(activity, "jisutonghua_dengdai_activity", 5);
        waitUntil(() -> activity.findViewById(R.id.doctor_name) != null
                && "王明".equals(((TextView) activity.findViewById(R.id.doctor_name)).getText().toString()));
        assertEquals("主任医师", ((TextView) activity.findViewById(R.id.doctor_title)).getText().toString());
        assertEquals("合肥市第一人民医院", ((TextView) activity.findViewById(R.id.tv_yiyuan)).getText().toString());
        assertEquals("心血管内科", ((TextView) activity.findViewById(R.id.keshi)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ok).getVisibility());

        activity.findViewById(R.id.hand).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoctorWorkHomeActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("d1", page.getStringExtra("doctorId"));
        // This screen opens the doctor page with flag 5.
        assertEquals(5, page.getIntExtra("flag", 0));
    }

    @Test
    public void payingTakesTheCouponOffTheFixedPriceAndStaysUnpaid() throws Exception {
        // Seeds a WAITING order of service 1 priced at 1990 cents and a 500-cent coupon for d1.
        JsonObject order = OrderTestSupport.order(server, user, 1, OrderRoutes.WAITING, 0, 0);
        order.addProperty("presentPrice", 1990);
        server.state.table("coupons").add(Reply.object("userId", user.get("userId"), "doctorId", "d1", "amount", 500));
        PhoneCallActivity activity = open(new Intent().putExtra("type", 5).putExtra("doctorId", "d1"));
        // The pay push names the seeded order, not the "7" that push uses.
        activity.sendBroadcast(new Intent("jisutonghua_zhifu_activity").putExtra("doctorId", "d1")
                .putExtra("orderId", OrderTestSupport.id(order)).putExtra("type", 4));
        // 1990 minus 500 cents is 1490, shown as "14.90", and the coupon line shows 5.00.
        waitUntil(() -> activity.findViewById(R.id.jiner) != null
                && "14.90".equals(((TextView) activity.findViewById(R.id.jiner)).getText().toString()));
        assertEquals("14.90元", ((TextView) activity.findViewById(R.id.activity_zhifu_jiner)).getText().toString());
        assertEquals("优惠5.00元", ((TextView) activity.findViewById(R.id.youhuiquan)).getText().toString());

        View pay = activity.findViewById(R.id.bt_pull);
        pay.performClick();
        // The button is enabled again when the pay request returns. The order then holds realPrice
        // 1490, while payState stays 0.
        waitUntil(pay::isEnabled);
        assertEquals(1490, order.get("realPrice").getAsInt());
        assertEquals(0, order.get("payState").getAsInt());
    }

    @Test
    public void cancellingAsksThenCancelsTheOrderAndReturnsHome() throws Exception {
        JsonObject order = OrderTestSupport.order(server, user, 1, OrderRoutes.WAITING, 0, 0);
        PhoneCallActivity activity = open(new Intent().putExtra("type", 6).putExtra("orderId", OrderTestSupport.id(order)));
        // The ok button opens the confirm dialog through the framework fragment manager.
        // executePendingTransactions makes the dialog's view exist before tv_confirm is clicked.
        activity.findViewById(R.id.ok).performClick();
        activity.getFragmentManager().executePendingTransactions();
        View dialog = activity.getFragmentManager().findFragmentByTag("").getView();
        dialog.findViewById(R.id.tv_confirm).performClick();

        waitUntil(activity::isFinishing);
        // The confirmed cancel sets the order to CANCELLED and stores a type-"1" service message
        // for that order. It then starts HomeActivity with changeToFragment 0.
        assertEquals(OrderRoutes.CANCELLED, order.get("state").getAsInt());
        JsonArray messages = server.state.table("serviceMessages");
        JsonObject message = messages.get(messages.size() - 1).getAsJsonObject();
        assertEquals("订单已取消", message.get("pushTitle").getAsString());
        assertEquals("1", message.get("msgType").getAsString());
        assertEquals(OrderTestSupport.id(order), message.get("orderId").getAsString());
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(0, home.getIntExtra("changeToFragment", -1));
    }
}
