/*
 * Robolectric tests for the service tab ServerFragment2, run against a fresh local server for each
 * test. The tab is added to a bare FragmentActivity, and its RecyclerView is polled until the
 * user's orders arrive. The filter panel and row taps are then driven through real clicks after a
 * forced layout. The second test pages with scroll gestures and the refresh callback, and opens
 * the filter from the arrow.
 */
package cn.com.dalberel.version_2.home.fragmentServer;

import static cn.com.dalberel.version_2.home.HomeTestSupport.logIn;
import static cn.com.dalberel.version_2.home.HomeTestSupport.settle;
import static cn.com.dalberel.version_2.home.HomeTestSupport.waitUntil;
import static cn.com.dalberel.version_2.home.fragmentServer.OrderTestSupport.id;
import static cn.com.dalberel.version_2.home.fragmentServer.OrderTestSupport.order;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.dalberel.R;
import cn.com.dalberel.base.LJHYApplication;
import cn.com.dalberel.version_2.home.fragmentServer.serverInfo.DoctorComeToHomeInfoActivity;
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

/** The service tab: my orders, the service filter and opening an order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LJHYApplication.class)
public class ServerFragment2Test {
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
    public void theFilterShowsOnlyThePickedServiceAndARowOpensItsDetail() throws Exception {
        JsonObject user = logIn(server);
        // An order for another userId is seeded, so a count of 3 shows the tab lists only the
        // logged-in user's orders.
        JsonObject other = new JsonObject();
        other.addProperty("userId", "someone-else");
        order(server, other, 3, 0, 0, 0);
        order(server, user, 2, 0, 0, 0);
        order(server, user, 3, 2, 1, 0);
        JsonObject home = order(server, user, 4, 0, 0, 0);
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        final ServerFragment2 tab = new ServerFragment2();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        final RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.recyclerview);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);

        tab.filterButton.performClick();
        final RecyclerView names = (RecyclerView) tab.getView().findViewById(R.id.recyvl_server);
        // The service names fill in asynchronously, so the adapter may be null at first, and eight
        // entries are what the test expects once loaded.
        waitUntil(() -> names.getAdapter() != null && names.getAdapter().getItemCount() == 8);
        assertEquals(View.VISIBLE, tab.filterPanel.getVisibility());
        // measure and layout are forced so the RecyclerView creates the child rows that getChildAt
        // returns and that can be clicked.
        names.measure(0, 0);
        names.layout(0, 0, 480, 2000);
        names.getChildAt(3).performClick(); // 电话咨询
        // Picking a service reloads the list with that service's single order, renames the filter
        // button and hides the panel.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("电话咨询", tab.filterButton.getText().toString());
        assertEquals(View.GONE, tab.filterPanel.getVisibility());

        tab.filterButton.performClick();
        names.getChildAt(4).performClick(); // 医生到家
        final ServerAdapter rows = (ServerAdapter) list.getAdapter();
        // The 电话咨询 row stays until the new answer replaces it.
        waitUntil(() -> rows.getItemCount() == 1 && id(home).equals(rows.list.get(0).getOrderId()));
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        // Tapping the row starts the detail screen for the state-0 医生到家 order, and the type extra
        // it passes is 6.
        list.getChildAt(0).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(DoctorComeToHomeInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(id(home), opened.getStringExtra("orderId"));
        assertEquals(6, opened.getIntExtra("type", -1));
    }

    @Test
    public void aPullDownPagesOnAgainAndTheArrowOpensTheFilter() throws Exception {
        JsonObject user = logIn(server);
        for (int i = 0; i < 12; i++) {
            order(server, user, 3, 0, 0, 0);
        }
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        ServerFragment2 tab = new ServerFragment2();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.recyclerview);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // Twelve orders of one service give a first page of ten rows and a second page of two.
        scrollToEnd(list);
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        scrollToEnd(list); // the empty third page stops load-more
        settle();
        // After the empty third page, a pull-down must bring back ten rows and scrolling must page
        // on to twelve again, which fails if load-more had stayed stopped.
        tab.onBGARefreshLayoutBeginRefreshing(null);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        scrollToEnd(list);
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        // The arrow opens the same filter panel as the filter button.
        tab.arrowView.performClick();
        assertEquals(View.VISIBLE, tab.filterPanel.getVisibility());
    }

    /**
     * Scrolling far up and then far down reaches the end of the list from any starting position,
     * and reaching the end is what triggers load-more.
     */
    private static void scrollToEnd(RecyclerView list) throws InterruptedException {
        settle();
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
    }
}
