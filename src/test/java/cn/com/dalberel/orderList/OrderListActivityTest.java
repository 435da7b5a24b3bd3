/*
 * Robolectric tests for OrderListActivity against a local test server with a logged-in user.
 * Orders are created through OrderTestSupport, the activity is built, and the test polls the list
 * count, minus the header, until the expected page arrives. The row helper binds a fresh view per
 * adapter index, and buttons folds the state text and visible button labels into one string for
 * comparison. Pull-down and load-at-bottom are done with synthetic touch drags once the list has
 * an exact size. Route overrides and server restarts drive the failure paths.
 */
package cn.com.dalberel.orderList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.dalberel.MineHome.activity.MineHomeActivity;
import cn.com.dalberel.R;
import cn.com.dalberel.base.LJHYApplication;
import cn.com.dalberel.base.utils.RequestUtils;
import cn.com.dalberel.orderDateil.OrderDateilActivity;
import cn.com.dalberel.orderok.OrderOkActivity;
import cn.com.dalberel.usereValuation.UsereValuationActivity;
import cn.com.dalberel.version_2.home.HomeTestSupport;
import cn.com.dalberel.version_2.home.fragmentServer.OrderTestSupport;

import com.belralio.library.PullToRefreshListView;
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

/** My orders (older screen): pages with pull-down, each row's buttons by state, cancel, pay, evaluate, detail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LJHYApplication.class)
public class OrderListActivityTest {
    private LocalServer server;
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
     * Waits until the list holds exactly the expected number of orders, so a test can rely on
     * which rows exist.
     */
    private OrderListActivity open(int rows) throws Exception {
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        HomeTestSupport.waitUntil(() -> adapterCount(list) == rows);
        return list;
    }

    private static ListView listView(OrderListActivity list) {
        return ((PullToRefreshListView) list.findViewById(R.id.listview)).getRefreshableView();
    }

    private static int adapterCount(OrderListActivity list) {
        // The refreshable ListView counts a header row, so 1 is taken off; for example, 11 items
        // mean 10 orders.
        return listView(list).getCount() - 1;
    }

    /** The row of the order at the adapter's index, bound afresh. */
    private static View row(OrderListActivity list, int index) {
        ListView view = listView(list);
        // index + 1 skips the header row, matching adapterCount.
        return view.getAdapter().getView(index + 1, null, view);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String buttons(View row) {
        // Gives "state|bt1|bt2" with empty text for a hidden button; for example, "已完成||再次下单"
        // means bt1 is hidden and bt2 reads 再次下单.
        return text(row, R.id.order_state) + "|" + (row.findViewById(R.id.bt1).getVisibility() == View.VISIBLE ? text(row, R.id.bt1) : "")
                + "|" + (row.findViewById(R.id.bt2).getVisibility() == View.VISIBLE ? text(row, R.id.bt2) : "");
    }

    @Test
    public void eachStateShowsItsButtons() throws Exception {
        OrderTestSupport.order(server, user, 4, OrderRoutes.REJECTED, 1, 0);
        OrderTestSupport.order(server, user, 4, OrderRoutes.CANCELLED, 0, 0);
        OrderTestSupport.order(server, user, 4, OrderRoutes.DONE, 1, 1);
        OrderTestSupport.order(server, user, 4, OrderRoutes.DONE, 1, 0);
        OrderTestSupport.order(server, user, 4, OrderRoutes.IN_SERVICE, 1, 0);
        OrderTestSupport.order(server, user, 4, OrderRoutes.WAITING, 1, 0);
        OrderTestSupport.order(server, user, 4, OrderRoutes.WAITING, 0, 0);
        // The eighth order, made with 2 where the others use 4, is expected not to be listed: the
        // list opens with seven rows.
        OrderTestSupport.order(server, user, 2, OrderRoutes.WAITING, 0, 0);
        OrderListActivity list = open(7);
        // The rows are expected in reverse order of creation, so the last order created comes
        // first.
        String[] expected = {"待支付|取消|去支付", "等待服务||", "已分配医生||", "已完成|再次下单|评价", "已完成||再次下单", "已取消||", "已退单||"};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], buttons(row(list, i)));
        }
    }

    @Test
    public void cancelPayEvaluateAndDetailFromTheRows() throws Exception {
        JsonObject done = OrderTestSupport.order(server, user, 4, OrderRoutes.DONE, 1, 0);
        JsonObject unpaid = OrderTestSupport.order(server, user, 4, OrderRoutes.WAITING, 0, 0);
        // The booking time is given as a millisecond string, and the row shows it as a date.
        unpaid.addProperty("bookingTime", "1500000000000");
        OrderListActivity list = open(2);
        assertEquals("预约时间 : 2017-07-14", text(row(list, 0), R.id.time)); // the booked day, not the order's

        row(list, 0).findViewById(R.id.bt2).performClick();
        Intent toPay = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderOkActivity.class.getName(), toPay.getComponent().getClassName());
        // The pay screen gets the order's id under "orderIdList".
        assertEquals(OrderTestSupport.id(unpaid), toPay.getStringExtra("orderIdList"));

        row(list, 1).findViewById(R.id.bt2).performClick();
        Intent toEvaluate = shadowOf(list).getNextStartedActivity();
        assertEquals(UsereValuationActivity.class.getName(), toEvaluate.getComponent().getClassName());
        assertEquals(OrderTestSupport.id(done), toEvaluate.getStringExtra("orderId"));
        assertEquals("d1", toEvaluate.getStringExtra("doctorId"));

        // Position 2 is the done order, because the header takes position 0.
        listView(list).performItemClick(null, 2, 0);
        Intent toDetail = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderDateilActivity.class.getName(), toDetail.getComponent().getClassName());
        assertEquals(OrderTestSupport.id(done), toDetail.getStringExtra("orderId"));

        // bt1 on the unpaid row opens a confirm dialog, found below under the empty tag after the
        // pending fragment transactions run.
        row(list, 0).findViewById(R.id.bt1).performClick();
        list.getFragmentManager().executePendingTransactions();
        DialogFragment confirm = (DialogFragment) list.getFragmentManager().findFragmentByTag("");
        confirm.getView().findViewById(R.id.ok).performClick();
        // The row shows cancelled at once; the server-side state is awaited after that.
        assertEquals("已取消||", buttons(row(list, 0)));
        HomeTestSupport.waitUntil(() -> unpaid.get("state").getAsInt() == OrderRoutes.CANCELLED);
    }

    @Test
    public void pagesLoadAtTheBottomAndPullDownStartsAgain() throws Exception {
        for (int i = 0; i < 12; i++) {
            OrderTestSupport.order(server, user, 4, OrderRoutes.WAITING, 0, 0);
        }
        // Twelve orders, but the first page holds ten.
        OrderListActivity list = open(10);
        PullToRefreshListView pull = (PullToRefreshListView) list.findViewById(R.id.listview);
        // An exact 400 by 4000 size gives the touch drags real coordinates to work with.
        pull.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        pull.layout(0, 0, 400, 4000);
        // Dragging the inner list up from y 300 to y 100 reaches the bottom and loads the next
        // page, giving 12.
        drag(listView(list), 300, 100);
        HomeTestSupport.waitUntil(() -> adapterCount(list) == 12);

        // Dragging the outer view down from y 10 to y 600 is a pull-down, which reloads the first
        // page of 10.
        drag(pull, 10, 600);
        HomeTestSupport.waitUntil(() -> adapterCount(list) == 10);
    }

    @Test
    public void failedLoadsEndAndAreAskedForAgainAndAnAnswerWithoutAListIsNoOrders() throws Exception {
        for (int i = 0; i < 12; i++) {
            OrderTestSupport.order(server, user, 4, OrderRoutes.WAITING, 0, 0);
        }
        OrderListActivity list = open(10);
        PullToRefreshListView pull = (PullToRefreshListView) list.findViewById(R.id.listview);
        // The list request answers 500, so the pull-down fails and shows one toast.
        server.route(RequestUtils.myorders, request -> Reply.status(500));
        pullDown(pull);
        HomeTestSupport.waitUntil(() -> ShadowToast.shownToastCount() == 1);
        // With the server down, the bottom load fails too and shows a second toast.
        TestServer.stop();
        toBottom(pull);
        HomeTestSupport.waitUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("数据请求失败，请稍后再试", ShadowToast.getTextOfLatestToast());

        // A new server needs a new login and new orders; the same list then loads page two and
        // refreshes normally.
        server = TestServer.start();
        user = HomeTestSupport.logIn(server);
        for (int i = 0; i < 12; i++) {
            OrderTestSupport.order(server, user, 4, OrderRoutes.WAITING, 0, 0);
        }
        toBottom(pull);
        HomeTestSupport.waitUntil(() -> adapterCount(list) == 12);
        pullDown(pull);
        HomeTestSupport.waitUntil(() -> adapterCount(list) == 10);
        // An answer with a message and no list is expected to empty the list, giving 0 rows.
        server.route(RequestUtils.myorders, request -> Reply.msg("成功"));
        pullDown(pull);
        HomeTestSupport.waitUntil(() -> adapterCount(list) == 0);
    }

    @Test
    public void backOpensMyPageAndClosesTheList() throws Exception {
        OrderListActivity list = open(0);
        // Releasing back is expected to open the mine page and finish the list.
        list.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(MineHomeActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertTrue(list.isFinishing());
    }

    /**
     * Gives the view an exact 400 by 4000 size so that drags land inside it.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 4000);
    }

    private static void pullDown(PullToRefreshListView pull) {
        layOut(pull);
        drag(pull, 10, 600);
    }

    private static void toBottom(PullToRefreshListView pull) {
        layOut(pull);
        drag(pull.getRefreshableView(), 300, 100);
    }

    /**
     * Sends a down event, ten moves 20 ms apart, then an up at 1000 ms. For 10 to 600, each move
     * adds 59, ending at y 600.
     */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, toY, 0));
    }
}
