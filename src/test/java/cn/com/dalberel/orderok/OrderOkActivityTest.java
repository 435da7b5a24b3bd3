/*
 * Checks the older pay screen against the local server. open changes an order row's price and
 * phone, starts the screen with that order's id and waits until the detail answer fills the
 * summary. The tests press pay with the default method or after choosing WeChat, then read the
 * toast and the last request WXAPIFactory recorded. WXAPIFactory.setTestPaid decides whether a
 * payment answers paid. It is static, so stop resets it after every test.
 */
package cn.com.dalberel.orderok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.LJHYApplication;
import cn.com.dalberel.base.utils.RequestUtils;
import cn.com.dalberel.orderList.OrderListActivity;
import cn.com.dalberel.version_2.home.HomeTestSupport;
import cn.com.dalberel.version_2.home.fragmentServer.OrderTestSupport;

import com.google.gson.JsonObject;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The older pay screen: the summary, prepay from the server, the payment stand-in answering unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LJHYApplication.class)
public class OrderOkActivityTest {
    private LocalServer server;
    private JsonObject user;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
        user = HomeTestSupport.logIn(server);
    }

    @After
    public void stop() {
        // The paid flag is static and would otherwise carry into the next test.
        WXAPIFactory.setTestPaid(false);
        TestServer.stop();
    }

    private OrderOkActivity open(JsonObject order) throws Exception {
        // The row is changed in place before the screen asks for it, so the detail answer carries
        // these values: 12000 shows as ￥120.00.
        order.addProperty("realPrice", 12000);
        order.addProperty("contactPhone", "13800000001");
        OrderOkActivity pay = Robolectric.buildActivity(OrderOkActivity.class,
                new Intent().putExtra("orderIdList", OrderTestSupport.id(order))).setup().get();
        // The phone row filling in marks the order detail as handled and the screen as ready to
        // pay.
        HomeTestSupport.waitUntil(() -> "13800000001".equals(row(pay, R.id.l2)));
        return pay;
    }

    private static String row(OrderOkActivity pay, int row) {
        return ((TextView) pay.findViewById(row).findViewById(R.id.righttextview)).getText().toString();
    }

    @Test
    public void alipayAndWechatGetTheServersPrepayAndTheOrderStaysUnpaid() throws Exception {
        JsonObject order = OrderTestSupport.order(server, user, 4, OrderRoutes.WAITING, 0, 0);
        // With 15000 before and 12000 after, the discount row reads (15000 - 12000) / 100 = 30.
        order.addProperty("presentPrice", 15000);
        OrderOkActivity pay = open(order);
        assertEquals("￥120.00", row(pay, R.id.l7));
        assertEquals("优惠￥30元", row(pay, R.id.l6));

        // With no method chosen, this press pays the default way. It still records a request whose
        // extData begins with the order's out_trade_no, and the unpaid answer shows the failure
        // toast.
        pay.findViewById(R.id.pull_ok).performClick();
        HomeTestSupport.waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(((PayReq) WXAPIFactory.getLastReq()).extData.startsWith("out_trade_no=" + OrderTestSupport.id(order)));

        pay.findViewById(R.id.weixin_pay).performClick();
        pay.findViewById(R.id.pull_ok).performClick();
        // The button is disabled while a payment runs, so its coming back enabled marks the end of
        // the WeChat attempt.
        HomeTestSupport.waitUntil(() -> pay.findViewById(R.id.pull_ok).isEnabled());
        PayReq req = (PayReq) WXAPIFactory.getLastReq();
        // The prepay id handed back by the server begins with the order id and a dash.
        assertTrue(req.prepayId.startsWith(OrderTestSupport.id(order) + "-"));
        assertEquals("Sign=WXPay", req.packageValue);
        // Neither attempt changes the order's payState or opens another screen.
        assertEquals(0, order.get("payState").getAsInt());
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void aPaidAlipayAnswerOpensMyOrders() throws Exception {
        WXAPIFactory.setTestPaid(true);
        OrderOkActivity pay = open(OrderTestSupport.order(server, user, 4, OrderRoutes.WAITING, 0, 0));
        pay.findViewById(R.id.pull_ok).performClick();
        HomeTestSupport.waitUntil(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // The orders list is started through the application, so it is looked up on the
        // application's shadow, not the activity's.
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aServerErrorOnTheOrderIsShownAsAnError() throws Exception {
        // Every order detail request now answers 500, so the id 1 below is never looked up.
        server.route(RequestUtils.orderDateil, request -> Reply.status(500));
        OrderOkActivity pay = Robolectric.buildActivity(OrderOkActivity.class, new Intent().putExtra("orderIdList", "1")).setup().get();
        HomeTestSupport.waitUntil(() -> "支付出错".equals(ShadowToast.getTextOfLatestToast()));
        // The price row stays empty when the detail request fails.
        assertEquals("", row(pay, R.id.l7));
    }

    @Test
    public void aCancelledOrderCannotBePaid() throws Exception {
        OrderOkActivity pay = open(OrderTestSupport.order(server, user, 4, OrderRoutes.CANCELLED, 0, 0));
        // Kept so the check below can prove the press sent no payment request: the same object
        // must still be the last one.
        BaseReq before = WXAPIFactory.getLastReq();
        pay.findViewById(R.id.pull_ok).performClick();
        HomeTestSupport.waitUntil(() -> "支付出错".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the button is left enabled.
        assertTrue(pay.findViewById(R.id.pull_ok).isEnabled());
        assertSame(before, WXAPIFactory.getLastReq());
    }
}
