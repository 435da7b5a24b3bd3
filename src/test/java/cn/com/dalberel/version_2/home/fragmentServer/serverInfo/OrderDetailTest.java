/*
 * Robolectric tests for the order detail activities, run against a fresh local server with a user
 * logged in before each test. open builds an activity with the orderId and type extras and brings
 * it up to visible. The tests then wait for the order and check which buttons each order state
 * shows. They also drive the cancel dialog, watch the unpaid countdown, open an order without
 * pictures and tap the customer-service line. Because the seeded JsonObject is the server's
 * record, its state property shows what the server did.
 */
package cn.com.dalberel.version_2.home.fragmentServer.serverInfo;

import static cn.com.dalberel.version_2.home.HomeTestSupport.logIn;
import static cn.com.dalberel.version_2.home.HomeTestSupport.settle;
import static cn.com.dalberel.version_2.home.HomeTestSupport.waitUntil;
import static cn.com.dalberel.version_2.home.fragmentServer.OrderTestSupport.id;
import static cn.com.dalberel.version_2.home.fragmentServer.OrderTestSupport.order;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.LJHYApplication;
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

/** The order detail screens: what each state offers, cancelling, the unpaid countdown, the hot line. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LJHYApplication.class)
public class OrderDetailTest {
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

    /**
     * setup runs create, start, postCreate, resume and visible in that order, so the returned
     * activity is fully resumed.
     */
    private static <A extends Activity> A open(Class<A> screen, JsonObject order, int type) {
        Intent intent = new Intent().putExtra("orderId", id(order)).putExtra("type", type);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Returns the ok view, which the tests click to start cancelling and whose visibility tells
     * whether cancelling is offered.
     */
    private static TextView title(Activity screen) {
        return (TextView) screen.findViewById(R.id.ok);
    }

    @Test
    public void eachStateShowsItsButtons() throws Exception {
        // State 0 with type 6 shows ok and hides qupinglun. State 2 paid with type 3 swaps the
        // two. State 3 with type 1 hides both.
        final ServerInfoActivity waiting = open(ServerInfoActivity.class, order(server, user, 3, 0, 0, 0), 6);
        waitUntil(() -> waiting.serverInfo != null);
        assertEquals(View.VISIBLE, title(waiting).getVisibility());
        assertEquals(View.GONE, waiting.findViewById(R.id.qupinglun).getVisibility());

        final ServerInfoActivity toEvaluate = open(ServerInfoActivity.class, order(server, user, 3, 2, 1, 0), 3);
        waitUntil(() -> toEvaluate.serverInfo != null);
        assertEquals(View.GONE, title(toEvaluate).getVisibility());
        assertEquals(View.VISIBLE, toEvaluate.findViewById(R.id.qupinglun).getVisibility());

        final ServerInfoActivity cancelled = open(ServerInfoActivity.class, order(server, user, 3, 3, 0, 0), 1);
        waitUntil(() -> cancelled.serverInfo != null);
        assertEquals(View.GONE, title(cancelled).getVisibility());
        assertEquals(View.GONE, cancelled.findViewById(R.id.qupinglun).getVisibility());

        JsonObject appointment = order(server, user, 5, 0, 0, 0);
        // bookingTime is given as a millisecond string, and the screen appends timeSlot after the
        // formatted date, as the tv_time assertion shows.
        appointment.addProperty("bookingTime", "1500000000000");
        appointment.addProperty("timeSlot", "09:00-10:00");
        // With type -1, the screen itself sets orderStatus 7 for this unpaid order and labels
        // qupinglun 去支付.
        final MingYiYouYueInfoActivity unpaid = open(MingYiYouYueInfoActivity.class, appointment, -1);
        // This screen is checked through its views, so the wait is on tv_time existing rather than
        // on a field.
        waitUntil(() -> unpaid.findViewById(R.id.tv_time) != null);
        assertEquals("2017-07-14 09:00-10:00", ((TextView) unpaid.findViewById(R.id.tv_time)).getText().toString());
        assertEquals(7, unpaid.orderStatus);
        assertEquals(View.VISIBLE, title(unpaid).getVisibility());
        assertEquals("去支付", ((TextView) unpaid.findViewById(R.id.qupinglun)).getText().toString());
    }

    @Test
    public void cancellingAsksAndTheScreenShowsTheOrderCancelled() throws Exception {
        JsonObject order = order(server, user, 4, 0, 0, 0);
        final DoctorComeToHomeInfoActivity screen = open(DoctorComeToHomeInfoActivity.class, order, 6);
        waitUntil(() -> screen.serverInfo != null);

        // The first click opens the dialog, and tv_keep closes it while the order's state stays 0
        // on the server.
        title(screen).performClick();
        settle();
        // The dialog is a framework android.app.DialogFragment, so it is found in
        // getFragmentManager and not in the support manager.
        android.app.DialogFragment dialog = (android.app.DialogFragment) screen.getFragmentManager().findFragmentByTag("");
        dialog.getView().findViewById(R.id.tv_keep).performClick();
        settle();
        assertEquals(0, order.get("state").getAsInt());

        title(screen).performClick();
        settle();
        dialog = (android.app.DialogFragment) screen.getFragmentManager().findFragmentByTag("");
        // Confirming sets the server's state to 3, finishes this screen and starts a new one with
        // type 1, the value the cancelled case used in eachStateShowsItsButtons.
        dialog.getView().findViewById(R.id.tv_confirm).performClick();
        waitUntil(screen::isFinishing);
        assertEquals(3, order.get("state").getAsInt());
        Intent reopened = shadowOf(screen).getNextStartedActivity();
        assertEquals(1, reopened.getIntExtra("type", -1));
    }

    @Test
    public void aCancelledOrderCannotBeCancelledAgain() throws Exception {
        // The order is seeded already cancelled, with state 3. Confirming only brings the server's
        // refusal toast, and the record stays at state 3.
        JsonObject order = order(server, user, 2, 3, 0, 0);
        TuWenZiXunInfoActivity screen = open(TuWenZiXunInfoActivity.class, order, 1);
        title(screen).performClick();
        settle();
        ((android.app.DialogFragment) screen.getFragmentManager().findFragmentByTag(""))
                .getView().findViewById(R.id.tv_confirm).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该订单不能取消", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(3, order.get("state").getAsInt());
    }

    @Test
    public void anUnpaidAppointmentCountsDownToCancelled() throws Exception {
        JsonObject order = order(server, user, 5, 0, 0, 0);
        // createDate is placed 898000 ms in the past. The test first sees 订单待支付 and then waits for
        // 订单已取消, so the countdown must run out soon after the screen opens.
        order.addProperty("createDate", System.currentTimeMillis() - 900000 + 2000);
        final MingYiYouYueInfoActivity screen = open(MingYiYouYueInfoActivity.class, order, -1);
        waitUntil(() -> screen.findViewById(R.id.tv_daizhifu) != null);
        final TextView state = (TextView) screen.findViewById(R.id.tv_daizhifu);
        assertEquals("订单待支付", state.getText().toString());
        waitUntil(() -> "订单已取消".equals(state.getText().toString()));
    }

    @Test
    public void anOrderWithoutPicturesShows() throws Exception {
        JsonObject order = order(server, user, 4, 0, 0, 0);
        // orderPics is removed from the server record, so the answer lacks that field, and the
        // screen must still fill tv_miaoshu with the description.
        order.remove("orderPics");
        final DoctorComeToHomeInfoActivity screen = open(DoctorComeToHomeInfoActivity.class, order, 6);
        waitUntil(() -> screen.serverInfo != null);
        assertEquals(order.get("orderDesc").getAsString(), ((TextView) screen.findViewById(R.id.tv_miaoshu)).getText().toString());
    }

    @Test
    public void theAppointmentsBottomButtonWaitsForTheOrder() throws Exception {
        Intent intent = new Intent().putExtra("orderId", id(order(server, user, 5, 2, 1, 0)));
        // Only create runs and the tap follows at once with no wait for the order, so a tap before
        // the order arrives must start nothing.
        MingYiYouYueInfoActivity screen = Robolectric.buildActivity(MingYiYouYueInfoActivity.class, intent).create().get();
        screen.findViewById(R.id.qupinglun).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void theHotLineDials() throws Exception {
        DoctorComeToHomeInfoActivity screen = open(DoctorComeToHomeInfoActivity.class, order(server, user, 4, 0, 0, 0), 6);
        // Without the CALL_PHONE permission the tap falls back to ACTION_DIAL. Once the permission
        // is granted it sends ACTION_CALL with a tel: URI and no component, so the system picks
        // the handler.
        screen.findViewById(R.id.tv_kefu).performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(screen).getNextStartedActivity().getAction());
        shadowOf(screen.getApplication()).grantPermissions("android.permission.CALL_PHONE");
        screen.findViewById(R.id.tv_kefu).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4001234567", call.getDataString());
        assertNull(call.getComponent());
    }
}
