/*
 * Robolectric tests for OrderDateilActivity against a local test server with a logged-in user.
 * Each test creates an order through OrderTestSupport and may edit its JsonObject. It then opens
 * the detail by the order's id and waits until the payment-way text is filled before reading
 * fields. Clicks on pull_ok are checked through the next started intent. A route override checks
 * that a server error leaves the action area hidden.
 */
package cn.com.dalberel.orderDateil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.LJHYApplication;
import cn.com.dalberel.base.utils.RequestUtils;
import cn.com.dalberel.orderok.OrderOkActivity;
import cn.com.dalberel.usereValuation.UsereValuationActivity;
import cn.com.dalberel.version_2.home.HomeTestSupport;
import cn.com.dalberel.version_2.home.fragmentServer.OrderTestSupport;

import com.google.gson.JsonObject;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The older order detail: the order's fields; unpaid offers pay, done and not evaluated offers evaluate. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LJHYApplication.class)
public class OrderDateilActivityTest {
    private LocalServer server;
    /**
     * Logged in fresh for every test; the orders are created for this user.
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
     * The payment-way field being filled marks the end of the order load, so callers can assert on
     * every field at once.
     */
    private OrderDateilActivity open(JsonObject order) throws Exception {
        OrderDateilActivity detail = Robolectric.buildActivity(OrderDateilActivity.class,
                new Intent().putExtra("orderId", OrderTestSupport.id(order))).setup().get();
        HomeTestSupport.waitUntil(() -> text(detail, R.id.alipay_way).length() > 0);
        return detail;
    }

    private static String text(OrderDateilActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void anUnpaidOrderShowsItsFieldsAndOffersPay() throws Exception {
        JsonObject order = OrderTestSupport.order(server, user, 4, OrderRoutes.WAITING, 0, 0);
        // These edits are made after the order is created and still show in the detail, so the
        // server answers from this same object.
        order.addProperty("contactName", "李华");
        order.addProperty("contactAddress", "文三路1号");
        order.addProperty("realPrice", 12000);
        OrderDateilActivity detail = open(order);
        assertEquals("姓名: 李华", text(detail, R.id.name));
        assertEquals("服务地址:文三路1号", text(detail, R.id.add));
        // realPrice 12000 is shown as 120元, so the stored price is divided by 100.
        assertEquals("实付金额:120元", text(detail, R.id.shifujiner));
        assertEquals("支付方式:待支付", text(detail, R.id.alipay_way));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.fl_ok).getVisibility());

        detail.findViewById(R.id.pull_ok).performClick();
        Intent toPay = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderOkActivity.class.getName(), toPay.getComponent().getClassName());
        // The pay screen gets the loaded model, whose subsBatchId is the order's id.
        assertEquals(OrderTestSupport.id(order), ((OrderDateilModel) toPay.getSerializableExtra("model")).getSubsBatchId());
    }

    @Test
    public void aDoneOrderOffersEvaluateUntilEvaluatedAndACancelledOneNothing() throws Exception {
        JsonObject done = OrderTestSupport.order(server, user, 4, OrderRoutes.DONE, 1, 0);
        OrderDateilActivity detail = open(done);
        assertEquals("去评论", ((Button) detail.findViewById(R.id.pull_ok)).getText().toString());
        detail.findViewById(R.id.pull_ok).performClick();
        Intent toEvaluate = shadowOf(detail).getNextStartedActivity();
        assertEquals(UsereValuationActivity.class.getName(), toEvaluate.getComponent().getClassName());
        assertEquals(OrderTestSupport.id(done), toEvaluate.getStringExtra("orderId"));
        assertEquals("d1", toEvaluate.getStringExtra("doctorId"));

        // Setting judgeState to 1 on the shared order marks it evaluated; reopening the detail
        // then hides the evaluate action.
        done.addProperty("judgeState", 1);
        assertEquals(View.GONE, open(done).findViewById(R.id.fl_ok).getVisibility());
        OrderDateilActivity cancelled = open(OrderTestSupport.order(server, user, 4, OrderRoutes.CANCELLED, 0, 0));
        assertEquals(View.GONE, cancelled.findViewById(R.id.fl_ok).getVisibility());
        assertEquals("已取消", text(cancelled, R.id.tv_state));
    }

    @Test
    public void aServerErrorOnTheOrderOffersNoPay() throws Exception {
        // The detail request answers 500 before the activity is built, so the very first load
        // fails.
        server.route(RequestUtils.orderDateil, request -> Reply.status(500));
        OrderDateilActivity detail = Robolectric.buildActivity(OrderDateilActivity.class,
                new Intent().putExtra("orderId", "1")).setup().get();
        // The test waits for the failure toast and then expects the action area to stay hidden.
        HomeTestSupport.waitUntil(() -> "数据请求失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, detail.findViewById(R.id.fl_ok).getVisibility());
    }
}
