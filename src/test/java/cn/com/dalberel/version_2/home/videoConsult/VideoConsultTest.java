/*
 * Walks the video consult flow against a local server, with the user logged in before each test.
 * The flow covers the department list, the condition form and its identity check, the pay screen
 * and the waiting room. videoOrder() seeds an order of service 7 in the WAITING state with a
 * patient name, and payScreen() opens pay on that order. confirm() presses the affirm button of a
 * dialog. WXAPIFactory's test-paid flag decides whether a pay attempt succeeds. It is reset after
 * each test so that a paid run does not carry over into the next.
 */
package cn.com.dalberel.version_2.home.videoConsult;

import static cn.com.dalberel.version_2.home.HomeTestSupport.logIn;
import static cn.com.dalberel.version_2.home.HomeTestSupport.settle;
import static cn.com.dalberel.version_2.home.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.LJHYApplication;
import cn.com.dalberel.version_2.home.HomeActivity;
import cn.com.dalberel.version_2.home.MyInfoActivity.MyInfoActivity;
import cn.com.dalberel.version_2.home.fragmentServer.OrderTestSupport;
import cn.com.dalberel.version_2.home.videoConsult.conditionDescription.ConditionDescriptionActivity;
import cn.com.dalberel.version_2.home.videoConsult.selectDepartment.SelectDepartmentsActivity;
import cn.com.dalberel.version_2.home.videoConsult.selectDepartment.VideoDepartments;
import cn.com.dalberel.version_2.home.videoConsult.videoConsultPay.VideoConsultPayActivity;
import cn.com.dalberel.version_2.home.videoConsult.waitingInquiry.WaitInquiryActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.Serializable;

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
import org.robolectric.shadows.ShadowDialog;

/** The video consult: department, condition form, pay and the waiting room. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LJHYApplication.class)
public class VideoConsultTest {
    private LocalServer server;
    /**
     * The logged-in user's row; orders seeded through OrderTestSupport belong to it.
     */
    private JsonObject user;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
        // Every test here starts logged in, including the identity check in the condition form.
        user = logIn(server);
    }

    @After
    public void stop() {
        // The paid flag is cleared before the server stops, so the next test starts unpaid.
        WXAPIFactory.setTestPaid(false);
        TestServer.stop();
    }

    private JsonObject videoOrder() {
        // The order has service 7 and state WAITING. The two trailing zeros are passed as they
        // stand. The patient name is added because the pay screen and the waiting room both show
        // it.
        JsonObject order = OrderTestSupport.order(server, user, 7, OrderRoutes.WAITING, 0, 0);
        order.addProperty("personName", "张三");
        return order;
    }

    private VideoConsultPayActivity payScreen(JsonObject order) {
        // The price goes in as the string "29.9", and the pay screen shows it unchanged.
        return Robolectric.buildActivity(VideoConsultPayActivity.class, new Intent().putExtra("orderPrice", "29.9")
                .putExtra("patientName", "张三").putExtra("description", "头痛三天")
                .putExtra("orderId", OrderTestSupport.id(order))).setup().get();
    }

    private static void confirm(Dialog dialog) {
        // The affirm button is in the dialog's window, not in the activity's view tree.
        dialog.getWindow().findViewById(R.id.btn_affirm).performClick();
    }

    @Test
    public void theFirstDepartmentIsChosenAndNextOpensTheFormWithItsCharge() {
        String json = "{\"code\":0,\"data\":[{\"departName\":\"儿科\",\"departId\":\"v1\"},{\"departName\":\"全科\",\"departId\":\"v2\"}]}";
        SelectDepartmentsActivity activity = Robolectric.buildActivity(SelectDepartmentsActivity.class, new Intent()
                .putExtra("VideoDepartment", (Serializable) new VideoDepartments().json2Model(json))).setup().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.select_departments_list);
        // The reply holds 2 departments, but the adapter reports 3 items.
        assertEquals(3, grid.getAdapter().getItemCount());
        VideoDepartments refused = new VideoDepartments();
        // A reply with a non-zero code gives an empty list and keeps its msg.
        assertEquals(0, refused.json2Model("{\"code\":1,\"msg\":\"请重新登录\"}").size());
        assertEquals("请重新登录", refused.getMsg());

        // No department is clicked, yet the form gets v1, so the first department is chosen by
        // default. The charge of "29.9" is not in the JSON above.
        activity.findViewById(R.id.next_btn).performClick();
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConditionDescriptionActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("v1", form.getStringExtra("departId"));
        assertEquals("29.9", form.getStringExtra("charges"));
    }

    @Test
    public void theFormFollowsTheIdentityAndSubmitCreatesTheOrderAndOpensItsPay() throws Exception {
        // The controller is kept so the form can be paused and resumed after the profile screen.
        org.robolectric.android.controller.ActivityController<ConditionDescriptionActivity> screen = Robolectric.buildActivity(
                ConditionDescriptionActivity.class, new Intent().putExtra("departId", "v1").putExtra("charges", "29.9")).setup();
        ConditionDescriptionActivity activity = screen.get();
        TextView state = (TextView) activity.findViewById(R.id.tv_certification);
        // The identity status arrives from the server. Until it shows as verified, the description
        // field stays disabled.
        waitUntil(() -> state.getText().toString().startsWith("您还未实名认证"));
        assertTrue(!activity.findViewById(R.id.edittext).isEnabled());
        activity.findViewById(R.id.identify_layout).performClick();
        // The profile screen starts asynchronously, so the test waits before taking its intent.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyInfoActivity.class.getName(), profile.getComponent().getClassName());

        // The profile screen is built from the same intent the form started, so it gets the same
        // extras.
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class, profile).setup().get();
        ((TextView) info.findViewById(R.id.input_name)).setText("李四");
        ((TextView) info.findViewById(R.id.sex)).setText("男");
        ((TextView) info.findViewById(R.id.bir)).setText("1990-03-07");
        ((TextView) info.findViewById(R.id.id_card)).setText("110101199003078515");
        info.findViewById(R.id.bt_tijiao).performClick();
        waitUntil(info::isFinishing);
        // Pausing and resuming makes the form fetch the identity status again, which now reads
        // 李四已实名认证!.
        screen.pause().resume();
        waitUntil(() -> state.getText().toString().endsWith("已实名认证!"));
        assertEquals("李四已实名认证!", state.getText().toString());
        activity.findViewById(R.id.tv_duixiang).performClick();
        // This returns the picker request. receiveResult then answers it with RESULT_OK and
        // patient p9.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("name", "张三").putExtra("personId", "p9"));
        ((EditText) activity.findViewById(R.id.phone)).setText("13800000009");
        ((EditText) activity.findViewById(R.id.edittext)).setText("头痛三天了, 还有点发烧");
        // Submitting creates the order on the server and then starts the pay screen.
        activity.findViewById(R.id.bt_pull).performClick();

        // The picker's intent stays in the started list (getNextStartedActivityForResult leaves it there).
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity().getComponent().getClassName()
                .equals(VideoConsultPayActivity.class.getName()));
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoConsultPayActivity.class.getName(), pay.getComponent().getClassName());
        JsonArray orders = server.state.table("orders");
        // New orders are appended, so the last row is the one just created.
        JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        assertEquals(7, order.get("serviceId").getAsInt());
        // The stored price is in cents: 29.9 becomes 2990.
        assertEquals(2990, order.get("presentPrice").getAsInt());
        assertEquals(order.get("ordTransId").getAsString(), pay.getStringExtra("orderId"));
        assertEquals("29.9", pay.getStringExtra("orderPrice"));
        assertEquals("张三", pay.getStringExtra("patientName"));
    }

    @Test
    public void payShowsTheOrderAndCancellingAsksThenCancelsOnTheServer() throws Exception {
        JsonObject order = videoOrder();
        VideoConsultPayActivity activity = payScreen(order);
        assertEquals("29.9", ((TextView) activity.findViewById(R.id.jiner)).getText().toString());
        assertEquals("咨询对象: 张三", ((TextView) activity.findViewById(R.id.video_consult_patient_name)).getText().toString());
        assertEquals("头痛三天", ((TextView) activity.findViewById(R.id.video_consult_description)).getText().toString());

        // Cancelling first asks for confirmation in a dialog.
        activity.findViewById(R.id.ok).performClick();
        confirm(ShadowDialog.getLatestDialog());
        waitUntil(activity::isFinishing);
        // The row returned by videoOrder shows the server's change, so it is the server's own row
        // and not a copy.
        assertEquals(OrderRoutes.CANCELLED, order.get("state").getAsInt());
        // Result code 456 is returned both after a cancel and after a paid order.
        assertEquals(456, shadowOf(activity).getResultCode());
    }

    @Test
    public void unpaidStaysOnThePayScreenAndPaidOpensTheWaitingRoom() throws Exception {
        JsonObject order = videoOrder();
        VideoConsultPayActivity activity = payScreen(order);
        View pay = activity.findViewById(R.id.bt_pull);
        // With the paid flag off, this attempt does not succeed and the screen stays open.
        pay.performClick();
        settle();
        // The button becomes enabled again when the attempt ends, so the test waits on that.
        waitUntil(pay::isEnabled);
        assertTrue(!activity.isFinishing());

        // With the flag on, the next attempt succeeds.
        WXAPIFactory.setTestPaid(true);
        pay.performClick();
        waitUntil(activity::isFinishing);
        assertEquals(456, shadowOf(activity).getResultCode());
        Intent room = shadowOf(activity).getNextStartedActivity();
        assertEquals(WaitInquiryActivity.class.getName(), room.getComponent().getClassName());
        // The waiting room gets state 4 and the same order id.
        assertEquals(4, room.getIntExtra("state", 0));
        assertEquals(OrderTestSupport.id(order), room.getStringExtra("orderId"));
    }

    @Test
    public void theWaitingRoomShowsTheOrderThenTheDoctorAndGoesHomeFromPay() throws Exception {
        JsonObject order = videoOrder();
        // The seeded row has an orderPics array; one picture gives the room's list one item.
        order.getAsJsonArray("orderPics").add("img/u/1-a.jpg");
        WaitInquiryActivity activity = Robolectric.buildActivity(WaitInquiryActivity.class, new Intent().putExtra("state", 4)
                .putExtra("from", "pay").putExtra("orderId", OrderTestSupport.id(order))).setup().get();
        TextView patient = (TextView) activity.findViewById(R.id.video_consult_patient_name);
        waitUntil(() -> "咨询对象: 张三".equals(patient.getText().toString()));
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // Opening the room from pay shows the pay-finished layout.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.video_pay_finish_layout).getVisibility());

        // A broadcast that names doctor d1 and the order makes the room load that doctor, shown as
        // 王明, together with the doctor's layout.
        activity.sendBroadcast(new Intent("videoconsult_zhifu_activity").putExtra("doctorId", "d1").putExtra("orderId", OrderTestSupport.id(order)));
        TextView doctor = (TextView) activity.findViewById(R.id.doctor_name);
        waitUntil(() -> "王明".equals(doctor.getText().toString()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.doctor_msg_layout).getVisibility());

        // ok asks for confirmation; after confirm(), a dial intent is started.
        activity.findViewById(R.id.ok).performClick();
        confirm(ShadowDialog.getLatestDialog());
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());

        // In a room opened from pay, back starts home on fragment 0.
        activity.findViewById(R.id.back).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(0, home.getIntExtra("changeToFragment", -1));
    }
}
