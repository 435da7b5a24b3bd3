/*
 * Robolectric tests of the appointment flow, run against a local test server.
 * MingYiYouYueSelectTimeActivity loads a doctor's bookable days into the left pane and the chosen
 * day's time slots into the right pane. Its booking button sends the chosen day and slot to
 * MingyiYouyueUpdateInfoActivity, whose submit creates an order and opens MingYiyouYuePayActivity.
 * start logs a user into a fresh server before each test and stop shuts it down, so tables written
 * by one test do not reach the next. The helpers lay out a pane's RecyclerView so its rows exist
 * as child views a test can click.
 */
package cn.com.dalberel.version_2.home.mingYiYouYueSelectTimeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.LJHYApplication;
import cn.com.dalberel.base.utils.DateUtil;
import cn.com.dalberel.version_2.home.HomeTestSupport;
import cn.com.dalberel.version_2.home.mingyiYouyueUpdateInfo.MingyiYouyueUpdateInfoActivity;
import cn.com.dalberel.version_2.home.mingyiYouyueUpdateInfo.MingyiYouyueUpdateInfoFragment;
import cn.com.dalberel.version_2.home.mingyiyouyuepay.MingYiyouYuePayActivity;

import com.google.gson.JsonObject;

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
import org.robolectric.shadows.ShadowToast;

/** Picking an appointment's day and slot, the booking form, and a taken slot. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LJHYApplication.class)
public class MingYiYouYueBookingTest {
    /**
     * The running test server; tests seed and read its tables through server.state.
     */
    private LocalServer server;
    /**
     * The user returned by logIn; its userId ties the seeded person row to this account.
     */
    private JsonObject user;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
        user = HomeTestSupport.logIn(server);
    }

    @After
    public void stop() {
        TestServer.stop();
    }

    /**
     * Builds the time picker through setup(), so it is created, started and resumed, with the
     * given doctor and the price that the pay screen later shows as "300.00".
     */
    private MingYiYouYueSelectTimeActivity open(String doctorId) {
        return Robolectric.buildActivity(MingYiYouYueSelectTimeActivity.class, new Intent().putExtra("serviceItemId", "p3")
                .putExtra("originalPrice", "300.00").putExtra("doctorId", doctorId).putExtra("doctorName", "王明")
                .putExtra("handUrl", "doctor/d1.png")).setup().get();
    }

    /**
     * Returns the RecyclerView of the fragment placed in the given pane, or null while that
     * fragment or its view does not exist yet.
     */
    private static RecyclerView list(MingYiYouYueSelectTimeActivity activity, int pane) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(pane);
        RecyclerView list = fragment == null || fragment.getView() == null ? null
                : (RecyclerView) fragment.getView().findViewById(R.id.recycler_view);
        if (list != null && list.getAdapter() != null) {
            // RecyclerView creates child views only during layout, and nothing lays it out here by
            // itself. Measuring and laying out a 1000 by 2000 area is what makes getChildAt return
            // rows. It is skipped without an adapter, since there is nothing to lay out.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
        }
        return list;
    }

    /**
     * Gives -1 instead of throwing while the pane or its adapter is missing, so waitUntil can poll
     * it before the data arrives; for d1, 7 days and 3 slots mark the loaded state.
     */
    private static int count(MingYiYouYueSelectTimeActivity activity, int pane) {
        RecyclerView list = list(activity, pane);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void aChosenDayAndSlotOpenTheBookingForm() throws Exception {
        // Only create() runs here and only doctorId is passed, so the button is pressed before any
        // day has loaded.
        Robolectric.buildActivity(MingYiYouYueSelectTimeActivity.class, new Intent().putExtra("doctorId", "d1"))
                .create().get().findViewById(R.id.bt_yuyue).performClick(); // before the days are in
        assertEquals("请选择时间节点", ShadowToast.getTextOfLatestToast());
        final MingYiYouYueSelectTimeActivity activity = open("d1");
        HomeTestSupport.waitUntil(() -> count(activity, R.id.left_fragment) == 7 && count(activity, R.id.right_fragment) == 3);
        activity.findViewById(R.id.bt_yuyue).performClick();
        assertEquals("请选择时间节点", ShadowToast.getTextOfLatestToast());

        // Whatever the ok button opens is found under the empty tag, after settle has let the
        // fragment transaction run.
        activity.findViewById(R.id.ok).performClick();
        HomeTestSupport.settle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(""));

        // Slot 0 is chosen on day 0 before switching to day 1. That leaves a slot chosen for a day
        // whose slots have not loaded, and the button then starts nothing.
        list(activity, R.id.right_fragment).getChildAt(0).findViewById(R.id.tv_time).performClick();
        list(activity, R.id.left_fragment).getChildAt(1).performClick();
        activity.findViewById(R.id.bt_yuyue).performClick(); // the first day's slot, the next day's slots not in
        assertNull(shadowOf(activity).getNextStartedActivity());
        HomeTestSupport.settle();
        // After settle the day-1 slots are in, and picking slot 0 again is what the form receives
        // as timeindex "0".
        list(activity, R.id.right_fragment).getChildAt(0).findViewById(R.id.tv_time).performClick();
        Fragment right = activity.getSupportFragmentManager().findFragmentById(R.id.right_fragment);
        assertEquals("合肥市第一人民医院 专家门诊", ((TextView) right.getView().findViewById(R.id.diss)).getText().toString());
        activity.findViewById(R.id.bt_yuyue).performClick();
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(MingyiYouyueUpdateInfoActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("0", form.getStringExtra("timeindex"));
        assertEquals("08:00-09:00", form.getStringExtra("bengentoendTime"));
        // The date extra is epoch millis, and 86400000 is the number of millis in a day. The
        // integer quotient is 1 only when the chosen day lies between 24 and 48 hours after now.
        assertEquals(1, (Long.parseLong(form.getStringExtra("date")) - System.currentTimeMillis()) / 86400000L);
    }

    @Test
    public void aDoctorWithoutBookableDaysClosesWithTheToast() throws Exception {
        final MingYiYouYueSelectTimeActivity activity = open("d2");
        HomeTestSupport.waitUntil(activity::isFinishing);
        assertEquals("暂无时间可约", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFormCreatesTheOrderForItsSlotWhichIsThenNoLongerOffered() throws Exception {
        final MingYiYouYueSelectTimeActivity pick = open("d1");
        HomeTestSupport.waitUntil(() -> count(pick, R.id.right_fragment) == 3);
        // Slot 1 of the first day is the one that arrives as "09:00-10:00", both on the form and
        // in the order.
        list(pick, R.id.right_fragment).getChildAt(1).findViewById(R.id.tv_time).performClick();
        pick.findViewById(R.id.bt_yuyue).performClick();
        Intent booking = shadowOf(pick).getNextStartedActivity();
        // The person is added only after the form intent is taken. personId "x" matches no row, so
        // the first submit is refused with the choose-patient toast.
        server.state.table("persons").add(Reply.object("personId", "41", "userId", user.get("userId"),
                "personName", "张三", "personSex", "2", "personBirthday", "1968-05-06"));
        submit(booking, "x");
        HomeTestSupport.waitUntil(() -> "请选择问诊对象".equals(ShadowToast.getTextOfLatestToast()));

        MingyiYouyueUpdateInfoActivity form = submit(booking, "41");
        assertEquals(DateUtil.formatRequestDate(booking.getStringExtra("date")) + " 09:00-10:00",
                ((TextView) form.findViewById(R.id.tv_fuwu_time)).getText().toString());
        HomeTestSupport.waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent pay = shadowOf(form).getNextStartedActivity();
        assertEquals(MingYiyouYuePayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("300.00", pay.getStringExtra("originalPriceNoStr"));
        // The order is looked up by the orderId the pay intent carries, so the intent and the
        // stored order must agree.
        JsonObject order = server.state.find("orders", "ordTransId", pay.getStringExtra("orderId"));
        assertEquals(5, order.get("serviceId").getAsInt());
        assertEquals("09:00-10:00", order.get("timeSlot").getAsString());
        assertEquals("41", order.get("personId").getAsString());
        assertEquals("张三", order.get("personName").getAsString());
        assertEquals("20", server.state.find("serviceMessages", "orderId", pay.getStringExtra("orderId")).get("msgType").getAsString());

        // A second form for the same day and slot must be refused as already booked. It must also
        // leave the submit button enabled for another try and add no second order.
        MingyiYouyueUpdateInfoActivity second = submit(booking, "41");
        HomeTestSupport.waitUntil(() -> "该时段已被预约，请重新选择".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(fragment(second).getSubmitButton().isEnabled());
        assertEquals(1, server.state.table("orders").size());

        // A new picker for d1 now lists 2 slots instead of 3, because the booked one is no longer
        // offered.
        final MingYiYouYueSelectTimeActivity again = open("d1");
        HomeTestSupport.waitUntil(() -> count(again, R.id.right_fragment) == 2);
    }

    private static MingyiYouyueUpdateInfoFragment fragment(MingyiYouyueUpdateInfoActivity form) {
        return (MingyiYouyueUpdateInfoFragment) form.getSupportFragmentManager().findFragmentById(R.id.fragment_youyue);
    }

    /**
     * Opens a new form from the same booking intent and submits it for the given personId. The
     * name, phone and description go straight into the fragment's fields, and the submit button is
     * enabled by hand before the click. Each call builds a new activity, so calling it again
     * resubmits the same day and slot.
     */
    private static MingyiYouyueUpdateInfoActivity submit(Intent booking, String personId) {
        MingyiYouyueUpdateInfoActivity form = Robolectric.buildActivity(MingyiYouyueUpdateInfoActivity.class, booking).setup().get();
        MingyiYouyueUpdateInfoFragment fields = fragment(form);
        fields.personId = personId;
        fields.targetNameText.setText("张三");
        fields.phoneEdit.setText("13800000009");
        fields.descriptionEdit.setText("最近一周经常头痛失眠");
        fields.getSubmitButton().setEnabled(true);
        fields.getSubmitButton().performClick();
        return form;
    }
}
