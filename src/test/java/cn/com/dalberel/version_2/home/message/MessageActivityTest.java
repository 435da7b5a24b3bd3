/*
 * Robolectric tests for the message center, run against a fresh local server with a logged-in
 * user. Static fields live across tests in one JVM, so before each test reflection resets
 * BaseMessageFragment's fragmentCache and cachedFragment and DatabaseHelper's session. Service
 * messages are seeded in server.state and checked through paging, a failed page, opening, reading,
 * deleting and clearing all. System messages are stored on the device through DatabaseHelper and
 * checked for opening, deleting and refreshing. touch feeds raw MotionEvents to the list because
 * the rows react to touches.
 */
package cn.com.dalberel.version_2.home.message;

import static cn.com.dalberel.version_2.home.HomeTestSupport.logIn;
import static cn.com.dalberel.version_2.home.HomeTestSupport.settle;
import static cn.com.dalberel.version_2.home.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import cn.com.dalberel.R;
import cn.com.dalberel.base.LJHYApplication;
import cn.com.dalberel.base.datadb.dao.DatabaseHelper;
import cn.com.dalberel.version_2.home.fragmentServer.serverInfo.ServerInfoActivity;
import cn.com.dalberel.version_2.home.showWebViewActivity.ShowWebViewActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Field;
import java.time.Duration;

import localserver.LocalServer;
import localserver.MessageRoutes;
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

/** The message center: service messages from the server, system messages kept on the device. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LJHYApplication.class)
public class MessageActivityTest {
    private LocalServer server;
    private JsonObject user;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
        user = logIn(server);
        for (String name : new String[]{"fragmentCache", "cachedFragment"}) {
            Field field = BaseMessageFragment.class.getDeclaredField(name);
            field.setAccessible(true);
            // fragmentCache gets a new empty SparseArray, and cachedFragment is set to null.
            field.set(null, name.equals("fragmentCache") ? new android.util.SparseArray<>() : null);
        }
        Field session = DatabaseHelper.class.getDeclaredField("session");
        session.setAccessible(true);
        // Clearing session makes sure no database session from an earlier test's application is
        // reused.
        session.set(null, null);
    }

    @After
    public void stop() {
        TestServer.stop();
    }

    @Test
    public void serviceMessagesPageInOpenTheirOrderAndAreReadDeletedOrClearedOnTheServer() throws Exception {
        for (int i = 1; i <= 11; i++) {
            // Eleven messages, o1 to o11, give a first page of ten with the newest first, as 订单11
            // at the top shows.
            MessageRoutes.serviceMessage(server.state, user, 8, "o" + i, "d1", "订单" + i, "状态变更");
        }
        MessageActivity activity = Robolectric.setupActivity(MessageActivity.class);
        BaseMessageFragment service = BaseMessageFragment.getInstance(0);
        waitUntil(() -> service.adapter.getItemCount() == 10);
        assertEquals("订单11", service.adapter.getItem(0).getPushTitle());
        server.state.tokens.remove("token-9"); // the second page fails once
        service.onBGARefreshLayoutBeginLoadingMore(null);
        waitUntil(() -> "数据请求失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // Restoring the token with its phone lets the retried load-more succeed and add the
        // eleventh row.
        server.state.tokens.put("token-9", "13800000009");
        service.onBGARefreshLayoutBeginLoadingMore(null);
        waitUntil(() -> service.adapter.getItemCount() == 11);
        // A tab tap loads the first page again; a pull-down after an empty page pages on again.
        activity.findViewById(R.id.msg_system_msg).performClick();
        activity.findViewById(R.id.msg_service).performClick();
        waitUntil(() -> service.adapter.getItemCount() == 10);
        // After the tab reload, scrolling pages on to 11 and a further scroll meets the empty
        // page. The pull-down and scroll that follow must still page on.
        RecyclerView list = scrollToEnd(service);
        waitUntil(() -> service.adapter.getItemCount() == 11);
        scrollToEnd(service);
        settle();
        service.onBGARefreshLayoutBeginRefreshing(null);
        waitUntil(() -> service.adapter.getItemCount() == 10);
        scrollToEnd(service);
        waitUntil(() -> service.adapter.getItemCount() == 11);
        // Scrolling back to the top puts the newest message, o11, in child 0.
        list.scrollBy(0, -100000);

        View row = list.getChildAt(0);
        // A down and then an up on the row opens ServerInfoActivity with the message's orderId and
        // doctorId. The message is then marked read both in the eleventh stored record and in the
        // adapter.
        touch(list, row, MotionEvent.ACTION_DOWN);
        touch(list, row, MotionEvent.ACTION_UP);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServerInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("o11", opened.getStringExtra("orderId"));
        assertEquals("d1", opened.getStringExtra("doctorId"));
        JsonArray stored = server.state.table("serviceMessages");
        waitUntil(() -> "1".equals(stored.get(10).getAsJsonObject().get("isRead").getAsString()));
        waitUntil(() -> "1".equals(service.adapter.getItem(0).getIsRead()));

        // Row 1 holds 订单10. Only a down is sent to reveal its delete button, and after the delete
        // 订单9 moves into position 1 and the server keeps ten records.
        touch(list, list.getChildAt(1), MotionEvent.ACTION_DOWN);
        list.getChildAt(1).findViewById(R.id.delete_btn).performClick();
        waitUntil(() -> service.adapter.getItemCount() == 10);
        assertEquals(10, stored.size());
        assertEquals("订单9", service.adapter.getItem(1).getPushTitle());

        // rightimage opens a popup, and its delete-all button empties both the list and the server
        // table.
        activity.findViewById(R.id.rightimage).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_delete_all_btn).performClick();
        waitUntil(() -> service.adapter.getItemCount() == 0);
        assertEquals(0, stored.size());
    }

    @Test
    public void systemMessagesAreKeptOnTheDeviceAndOpenTheirPage() throws Exception {
        // The seeded message carries a pendingHisId that the refresh at the end compares with the
        // last stored id.
        JsonObject checkup = MessageRoutes.systemMessage(server.state, "体检季", "体检套餐八折", "http://127.0.0.1/h5/checkup");
        MessageActivity activity = Robolectric.setupActivity(MessageActivity.class);
        // The system page loads as the screen opens; the tap then asks only for what came after.
        waitUntil(() -> DatabaseHelper.queryMessages().size() == 2);
        activity.findViewById(R.id.msg_system_msg).performClick();
        BaseMessageFragment system = BaseMessageFragment.getInstance(1);
        // Waiting for the third list request to finish means nothing in flight can change the rows
        // checked below.
        waitUntil(() -> listRequests() == 3 && OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        waitUntil(() -> system.adapter.getItemCount() == 2);
        assertEquals(2, DatabaseHelper.queryMessages().size());

        RecyclerView list = (RecyclerView) system.getView().findViewById(R.id.msg_list_view);
        // Child 1 is the seeded 体检季 message. Opening it starts ShowWebViewActivity with its url
        // and title and marks the stored row read.
        touch(list, list.getChildAt(1), MotionEvent.ACTION_DOWN);
        touch(list, list.getChildAt(1), MotionEvent.ACTION_UP);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://127.0.0.1/h5/checkup", opened.getStringExtra("url"));
        assertEquals("体检季", opened.getStringExtra("title"));
        assertEquals("1", DatabaseHelper.queryMessages().get(1).getIsRead());

        // Deleting a system message removes it from the stored query and from the adapter at once.
        touch(list, list.getChildAt(1), MotionEvent.ACTION_DOWN);
        list.getChildAt(1).findViewById(R.id.delete_btn).performClick();
        assertEquals(1, DatabaseHelper.queryMessages().size());
        assertEquals(1, system.adapter.getItemCount());

        // Deleted rows stay stored as deleted, so a refresh asks only for what came after them.
        activity.findViewById(R.id.rightimage).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_delete_all_btn).performClick();
        system.onBGARefreshLayoutBeginRefreshing(null);
        waitUntil(() -> listRequests() == 4 && OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // Idling the main looper lets the refresh answer reach the adapter. The last stored id
        // stays the seeded pendingHisId even though every row was deleted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, system.adapter.getItemCount());
        assertEquals(checkup.get("pendingHisId").getAsString(), DatabaseHelper.queryLastMessageId());
    }

    @Test
    public void aDeleteAnswerWithoutSysDateOrCodeIsReadWithoutThrowing() {
        // json2Model reads code 0 when it is present and gives -1 when code is absent. A missing
        // sysDate does not make it throw.
        assertEquals(0, new MessageDeleteModel().json2Model("{\"code\":0,\"msg\":\"\"}").getCode());
        assertEquals(-1, new MessageDeleteModel().json2Model("{\"msg\":\"稍后再试\"}").getCode());
    }

    /**
     * Counts the GET requests for the message list in the server log, which the tests use to know
     * a load was asked for.
     */
    private int listRequests() {
        int count = 0;
        for (String line : server.log()) {
            count += line.startsWith("GET /v2/message/list ") ? 1 : 0;
        }
        return count;
    }

    /**
     * Scrolls far up and then far down to reach the end of the list from any position, which
     * triggers load-more, and returns the list for later taps.
     */
    private static RecyclerView scrollToEnd(BaseMessageFragment fragment) throws InterruptedException {
        settle();
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.msg_list_view);
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
        return list;
    }

    /** A touch on the row; after a lift, the row's slide back runs to its end, as drawing does. */
    private static void touch(RecyclerView list, View row, int action) {
        long now = SystemClock.uptimeMillis();
        // Both event times are the same instant, and the point lies 5 px inside the row's top-left
        // corner in the list's coordinates.
        list.onTouchEvent(MotionEvent.obtain(now, now, action, row.getX() + 5, row.getY() + 5, 0));
        if (action == MotionEvent.ACTION_UP) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            // computeScroll is called by hand because nothing draws the list in this test.
            list.computeScroll();
            list.computeScroll();
        }
    }
}
