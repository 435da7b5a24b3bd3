/*
 * Tests the pay screen against the local server. A coupon code entered in the coupon dialog lowers
 * the shown amount, a second coupon answer recomputes from the original price, and the coupon
 * entry then refuses reuse. Each pay attempt records its payment method and amount on the order
 * but leaves it unpaid. Server amounts are in hundredths, so a coupon of 1000 shows as 10.00.
 */
package cn.com.dalberel.version_2.home.PhonePay;

import static cn.com.dalberel.version_2.home.HomeTestSupport.logIn;
import static cn.com.dalberel.version_2.home.HomeTestSupport.settle;
import static cn.com.dalberel.version_2.home.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.LJHYApplication;
import cn.com.dalberel.version_2.home.dialogFragment.YouHuiQuanDialogFragment;
import localserver.LocalServer;
import localserver.OrderRoutes;
import localserver.Reply;
import localserver.TestServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The pay screen: a coupon lowers the amount once; paying records the method and leaves the order unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LJHYApplication.class)
public class PhonePayActivityTest {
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
    public void couponLowersTheAmountOnceAndPayingLeavesTheOrderUnpaid() throws Exception {
        JsonObject user = logIn(server);
        JsonObject order = OrderRoutes.newOrder(server.state, user, 4, "d2");
        // 50000 hundredths matches the "500.00" passed as originalPriceNoStr, which is what the
        // screen first shows.
        order.addProperty("presentPrice", 50000);
        // The coupon belongs to this user and is worth 1000, that is 10.00.
        server.state.table("coupons").add(Reply.object("couponCode", "YH10", "userId", user.get("userId"), "amount", 1000));
        Intent intent = new Intent().putExtra("orderId", order.get("ordTransId").getAsString())
                .putExtra("originalPriceNoStr", "500.00").putExtra("serverTitle", "医生到家").putExtra("handUrl", "doctor/d2.png").putExtra("playType", 3);
        PhonePayActivity pay = Robolectric.buildActivity(PhonePayActivity.class, intent).setup().get();
        TextView amount = (TextView) pay.findViewById(R.id.jiner);
        assertEquals("500.00", amount.getText().toString());
        assertEquals("费用支付", ((TextView) pay.findViewById(R.id.title)).getText().toString());

        pay.findViewById(R.id.youhuiquan).performClick();
        settle();
        YouHuiQuanDialogFragment dialog = null;
        // The dialog is looked for among the fragments of each top-level fragment's manager, and
        // the last match wins; if none is found, dialog stays null and the next line fails.
        for (Fragment f : pay.getSupportFragmentManager().getFragments()) {
            for (Fragment inner : f.getFragmentManager().getFragments()) {
                if (inner instanceof YouHuiQuanDialogFragment) dialog = (YouHuiQuanDialogFragment) inner;
            }
        }
        ((EditText) dialog.getView().findViewById(R.id.edittext)).setText("YH10");
        dialog.getView().findViewById(R.id.ok).performClick();
        // 500.00 minus 10.00 gives 490.00, and the coupon entry then shows the discount.
        waitUntil(() -> "490.00".equals(amount.getText().toString()));
        assertEquals("优惠10.00元", ((TextView) pay.findViewById(R.id.youhuiquan)).getText().toString());
        // a second answer (the dialog confirmed again before the first came back) starts from the price
        ((PhonePayFragment) pay.getSupportFragmentManager().findFragmentById(R.id.f_pay)).onCouponApplied("2000");
        // 2000 is taken from the price, not from 490.00: 500.00 − 20.00 = 480.00.
        assertEquals("480.00", amount.getText().toString());
        pay.findViewById(R.id.youhuiquan).performClick();
        assertEquals("不能重复使用优惠券!", ShadowToast.getTextOfLatestToast());

        // The first attempt uses the preselected method: the order records "AIPAY" and 49000, the
        // server adds a message, payState stays 0 and the button is enabled again.
        pay.findViewById(R.id.bt_pull).performClick();
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("AIPAY", order.get("paymentCode").getAsString());
        assertEquals(49000, order.get("realPrice").getAsInt());
        assertEquals(0, order.get("payState").getAsInt());
        assertTrue(pay.findViewById(R.id.bt_pull).isEnabled());
        JsonArray messages = server.state.table("serviceMessages");
        assertEquals("订单支付确认中", messages.get(messages.size() - 1).getAsJsonObject().get("pushTitle").getAsString());

        // bt_zhifu switches the method, so the second attempt stores "WEBCHAT" with the same 49000
        // and ends with a different toast.
        pay.findViewById(R.id.bt_zhifu).performClick();
        pay.findViewById(R.id.bt_pull).performClick();
        waitUntil(() -> "支付结果确认中".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("WEBCHAT", order.get("paymentCode").getAsString());
        assertEquals(49000, order.get("realPrice").getAsInt());
    }
}
