/*
 * Robolectric tests of the my-doctors screens against a local server. MyDoctorActivity's report
 * tab lists doctors from the reports table, and its second tab lists doctors the user has chatted
 * with. MyCollectActivity lists followed doctors, and HistoryServiceListActivity lists the doctors
 * of finished orders. start logs in, stores the account the report queries use and clears
 * DatabaseHelper's static session, while rows seeds per-user doctor rows. Failures are caused by
 * removing the account's token entry from the server between calls and putting it back.
 */
package cn.com.dalberel.version_2.home.myDoctorActivity;

import static cn.com.dalberel.version_2.home.HomeTestSupport.logIn;
import static cn.com.dalberel.version_2.home.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.dalberel.R;
import cn.com.dalberel.base.LJHYApplication;
import cn.com.dalberel.base.app.AppInstance;
import cn.com.dalberel.base.chat.ChatActivity;
import cn.com.dalberel.base.datadb.dao.DatabaseHelper;
import cn.com.dalberel.version_2.home.doctorWorkHome.DoctorWorkHomeActivity;
import cn.com.dalberel.version_2.home.fragmentServer.serverInfo.ReportListFragment;
import cn.com.dalberel.version_2.home.historyServiceList.HistoryServiceListActivity;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.lang.reflect.Field;
import java.util.Arrays;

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
import org.robolectric.shadows.ShadowToast;

/** My doctors (reports and chats), the followed doctors and the doctors who served me. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LJHYApplication.class)
public class MyDoctorActivityTest {
    private LocalServer server;
    private JsonObject user;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
        user = logIn(server);
        // The local report records are kept under this account; the queryReports assertion uses
        // the same value.
        AppInstance.getInstance().getPreferences().put("userAccount", "13800000009");
        // Static fields keep their values across tests in one run, so the static session is set to
        // null before every test.
        Field session = DatabaseHelper.class.getDeclaredField("session");
        session.setAccessible(true);
        session.set(null, null);
    }

    @After
    public void stop() {
        TestServer.stop();
    }

    /**
     * Adds one row per doctor id to the named table, each owned by the logged-in user.
     */
    private void rows(String table, String... doctorIds) {
        for (String id : doctorIds) {
            server.state.table(table).add(Reply.object("userId", user.get("userId"), "doctorId", id));
        }
    }

    @Test
    public void reportsAreKeptAndAChattedDoctorOpensTheChatWithTheUnreadDot() throws Exception {
        rows("reports", "d1", "d2");
        // A text received from yun_d2 goes through the chat client's receive path. This leaves one
        // unread conversation before the activity opens.
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setFrom("yun_d2");
        message.addBody(new EMTextMessageBody("您好"));
        EMClient.getInstance().chatManager().receiveMessage(message);

        MyDoctorActivity activity = Robolectric.setupActivity(MyDoctorActivity.class);
        MyReportFragment reports = (MyReportFragment) activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView reportList = (RecyclerView) reports.getView().findViewById(R.id.recycler_view);
        waitUntil(() -> reportList.getAdapter().getItemCount() == 2);
        // Both loaded reports are also in the local database, keyed by the account and the
        // doctors' chat accounts.
        assertEquals(2, DatabaseHelper.queryReports("13800000009", Arrays.asList("yun_d1", "yun_d2")).size());

        TabLayout tabs = (TabLayout) activity.findViewById(R.id.my_doctor_tab);
        tabs.getTabAt(1).select();
        // The unread message from yun_d2 shows the dot, and the chatted tab lists only that
        // doctor.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.notify_point).getVisibility());
        ReportListFragment chatted = (ReportListFragment) activity.getSupportFragmentManager().getFragments().get(1);
        chatted.onBGARefreshLayoutBeginRefreshing(null);
        RecyclerView chats = (RecyclerView) activity.findViewById(R.id.report_recycler_view);
        assertEquals(1, chats.getAdapter().getItemCount());
        assertEquals("yun_d2", ((MyReportBean) ((ReportAdapter) chats.getAdapter()).getItem(0)).getYunAccount());

        // The row at position 1 belongs to d1. Its chat opens with the chat account yun_d1 and the
        // doctor id.
        reportList.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("yun_d1", chat.getStringExtra("userId"));
        assertEquals("d1", chat.getStringExtra("doctorId"));
    }

    @Test
    public void aFurtherPageOfReportsIsNotAddedAgainWhenTheTabComesBack() throws Exception {
        for (int i = 1; i <= 11; i++) {
            server.state.table("doctors").add(Reply.object("doctorId", "x" + i, "yunAccount", "yun_x" + i));
            rows("reports", "x" + i);
        }
        // A first MyDoctorActivity stays open while the second one is used, and the second list
        // must still not grow from it.
        Robolectric.setupActivity(MyDoctorActivity.class); // an earlier one still open
        MyDoctorActivity activity = Robolectric.setupActivity(MyDoctorActivity.class);
        MyReportFragment reports = (MyReportFragment) activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Eleven reports load as a first page of 10.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // Without the token the next-page request shows the failure toast and adds nothing. After
        // the token is put back, the same call brings the count to 11.
        server.state.tokens.remove("token-9"); // the second page fails once
        reports.onBGARefreshLayoutBeginLoadingMore(null);
        waitUntil(() -> "数据请求失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        server.state.tokens.put("token-9", "13800000009");
        reports.onBGARefreshLayoutBeginLoadingMore(null);
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.my_doctor_tab);
        // Leaving the tab and coming back reloads only the first page, so the count returns to 10
        // instead of growing.
        tabs.getTabAt(1).select();
        tabs.getTabAt(0).select();
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void followedDoctorsListAndOpenTheDoctorPage() throws Exception {
        MyCollectActivity empty = Robolectric.setupActivity(MyCollectActivity.class);
        View hint = empty.findViewById(R.id.tv_hint);
        // With no follows, the hint becomes visible.
        waitUntil(() -> hint.isShown());
        empty.finish();

        // A second screen while the first is still there, then turned: one list each time.
        rows("follows", "d3");
        ActivityController<MyCollectActivity> second = Robolectric.buildActivity(MyCollectActivity.class).setup();
        // After recreate the activity must hold exactly one fragment, not a restored one plus a
        // newly added one.
        second.recreate();
        MyCollectActivity collect = second.get();
        assertEquals(1, collect.getSupportFragmentManager().getFragments().size());
        MyCollectFragment fragment = (MyCollectFragment) collect.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // A refresh that fails keeps the row already shown.
        server.state.tokens.remove("token-9"); // a failed refresh keeps the list
        fragment.onBGARefreshLayoutBeginRefreshing(null);
        waitUntil(() -> "数据请求失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list.getAdapter().getItemCount());
        // onItemClick is called directly with the child view and position 0.
        fragment.onItemClick(list.getChildAt(0), 0);
        Intent page = shadowOf(collect).getNextStartedActivity();
        assertEquals(DoctorWorkHomeActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("d3", page.getStringExtra("doctorId"));
    }

    @Test
    public void theDoctorsWhoServedMeComePageByPage() throws Exception {
        for (int i = 1; i <= 11; i++) {
            server.state.table("doctors").add(Reply.object("doctorId", "x" + i, "doctorName", "医生" + i));
            // Each doctor gets one order of service 3, marked DONE.
            OrderRoutes.newOrder(server.state, user, 3, "x" + i).addProperty("state", OrderRoutes.DONE);
        }
        HistoryServiceListActivity history = Robolectric.setupActivity(HistoryServiceListActivity.class);
        RecyclerView list = (RecyclerView) history.findViewById(R.id.recycler_view);
        // The first load shows 11 rows and the next page adds one, giving 12 after the retry. This
        // screen's failure toast differs from the report list's.
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
        server.state.tokens.remove("token-9"); // the second page fails once
        history.onBGARefreshLayoutBeginLoadingMore(null);
        waitUntil(() -> "请求异常".equals(ShadowToast.getTextOfLatestToast()));
        server.state.tokens.put("token-9", "13800000009");
        history.onBGARefreshLayoutBeginLoadingMore(null);
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        // Position 1 maps to doctor x11 here; the view argument is passed as null.
        history.onItemClick(null, 1);
        Intent page = shadowOf(history).getNextStartedActivity();
        assertEquals(DoctorWorkHomeActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("x11", page.getStringExtra("doctorId"));
    }
}
