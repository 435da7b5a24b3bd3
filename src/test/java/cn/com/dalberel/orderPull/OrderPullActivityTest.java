/*
 * Drives the older order form end to end against the local test server. A logged-in user picks the
 * service passed in the Intent, fills the form, takes an address back from the address screen and
 * submits. The test then reads the stored order row from the server state. It also checks that the
 * pay screen the form opened gets that order's id and shows the phone and discount. Each test
 * starts the server and logs in first, and stops the server afterwards.
 */
package cn.com.dalberel.orderPull;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.LJHYApplication;
import cn.com.dalberel.doctorComeHome.GdHotService;
import cn.com.dalberel.orderok.OrderOkActivity;
import cn.com.dalberel.selectAddress.SelectAddressActivity;
import cn.com.dalberel.version_2.home.HomeTestSupport;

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
import org.robolectric.shadows.ShadowDialog;

/** The older order form: day, name, phone, birth date, address and request make an order, then the pay screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LJHYApplication.class)
public class OrderPullActivityTest {
    private LocalServer server;

    @Before
    public void start() throws Exception {
        // The server must be running before logIn, which is handed this server to register the
        // user on.
        server = TestServer.start();
        HomeTestSupport.logIn(server);
    }

    @After
    public void stop() {
        TestServer.stop();
    }

    @Test
    public void aFilledFormCreatesTheOrderAndOpensThePayScreen() throws Exception {
        GdHotService service = new GdHotService();
        service.setServiceId("s1");
        // The form's project label drops the bracketed suffix from this title, as the check on
        // R.id.project below shows.
        service.setServiceTitle("小儿推拿(必选)");
        service.setServiceOriginalPrice("150");
        // The prices give a discount of 150 - 120 = 30, which the pay screen shows, and a stored
        // realPrice of 12000, the present price times 100.
        service.setServicePresentPrice("120");
        OrderPullActivity form = Robolectric.buildActivity(OrderPullActivity.class,
                new Intent().putExtra("P_service", service).putExtra("dutyType", "1")).setup().get();
        assertEquals("小儿推拿", ((TextView) form.findViewById(R.id.project)).getText().toString());

        ((LinearLayout) form.findViewById(R.id.ll_HSV)).getChildAt(0).performClick();
        ((EditText) form.findViewById(R.id.name)).setText("李华");
        ((EditText) form.findViewById(R.id.phone)).setText("13800000001");
        form.findViewById(R.id.rl_bri).performClick();
        HomeTestSupport.settle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so 2 here is the third month.
        picker.updateDate(2015, 2, 8);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeTestSupport.settle();
        form.findViewById(R.id.rl_address).performClick();
        Intent toAddress = shadowOf(form).getNextStartedActivity();
        assertEquals(SelectAddressActivity.class.getName(), toAddress.getComponent().getClassName());
        // The form takes the address from the returned adress extra even with RESULT_CANCELED, as
        // the stored contactAddress below confirms.
        shadowOf(form).receiveResult(toAddress, Activity.RESULT_CANCELED, new Intent().putExtra("adress", "杭州市西湖区文三路1号"));
        ((EditText) form.findViewById(R.id.edittext)).setText("宝宝积食");
        form.findViewById(R.id.pull_ok).performClick();

        // Submitting waits on a server answer, so the test waits until some activity has been
        // started instead of reading it right away.
        HomeTestSupport.waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent toPay = shadowOf(form).getNextStartedActivity();
        assertEquals(OrderOkActivity.class.getName(), toPay.getComponent().getClassName());
        // get(0) relies on this being the only order created since the server started for this
        // test.
        JsonObject order = server.state.table("orders").get(0).getAsJsonObject();
        assertEquals(order.get("ordTransId").getAsString(), toPay.getStringExtra("orderId"));
        assertEquals("杭州市西湖区文三路1号", order.get("contactAddress").getAsString());
        assertEquals("李华", order.get("contactName").getAsString());
        assertEquals(12000, order.get("realPrice").getAsInt());
        // A new order is stored with payState 0 before any payment is made.
        assertEquals(0, order.get("payState").getAsInt());

        OrderOkActivity pay = Robolectric.buildActivity(OrderOkActivity.class, toPay).setup().get();
        assertEquals("13800000001", ((TextView) pay.findViewById(R.id.l2).findViewById(R.id.righttextview)).getText().toString());
        assertEquals("优惠￥30元", ((TextView) pay.findViewById(R.id.l6).findViewById(R.id.righttextview)).getText().toString());
    }
}
