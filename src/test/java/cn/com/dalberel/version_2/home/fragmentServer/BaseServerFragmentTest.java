/*
 * Robolectric tests for the per-service order list fragments, each run against a local server that
 * is started before every test and stopped after it. Orders are seeded on the server through
 * OrderTestSupport.order. show then attaches a fragment to a bare FragmentActivity with its
 * serviceId argument. The tests poll with waitUntil until the adapter count matches what the
 * server returned. One test drives load-more and pull-down by calling the refresh callbacks
 * directly, and the other sends the "seccer" broadcast and expects the list to reload.
 */
package cn.com.dalberel.version_2.home.fragmentServer;

import static cn.com.dalberel.version_2.home.HomeTestSupport.logIn;
import static cn.com.dalberel.version_2.home.HomeTestSupport.waitUntil;
import static cn.com.dalberel.version_2.home.fragmentServer.OrderTestSupport.order;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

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

/** The per-service order lists: paging, pull-down and the "seccer" reload. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LJHYApplication.class)
public class BaseServerFragmentTest {
    private LocalServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stop() {
        TestServer.stop();
    }

    /**
     * Arguments are set before the fragment is added, because the support library rejects
     * setArguments on an active fragment. commitNow runs the transaction synchronously, so the
     * fragment is attached when this returns.
     */
    private static <F extends BaseServerFragment> F show(F list, String serviceId) {
        Bundle args = new Bundle();
        args.putString("serviceId", serviceId);
        list.setArguments(args);
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        return list;
    }

    @Test
    public void aListPagesItsServiceAndPullDownStartsAgain() throws Exception {
        JsonObject user = logIn(server);
        // A service-2 order is seeded beside twelve service-3 orders, so the list for "3" must
        // filter by service. Ten rows on the first page and twelve after load-more show pages of
        // ten.
        order(server, user, 2, 0, 0, 0);
        for (int i = 0; i < 12; i++) {
            order(server, user, 3, 0, 0, 0);
        }
        final DianhuaFragment list = show(new DianhuaFragment(), "3");
        waitUntil(() -> list.listAdapter != null && list.listAdapter.getItemCount() == 10);
        list.onBGARefreshLayoutBeginLoadingMore(null);
        waitUntil(() -> list.listAdapter.getItemCount() == 12);
        // A pull-down goes back to the first ten rows and leaves page at 1, not 2.
        list.onBGARefreshLayoutBeginRefreshing(null);
        waitUntil(() -> list.listAdapter.getItemCount() == 10);
        assertEquals(1, list.page);
    }

    @Test
    public void theSeccerBroadcastReloadsTheAppointmentList() throws Exception {
        JsonObject user = logIn(server);
        order(server, user, 5, 0, 0, 0);
        final MingYiYouYueFragment list = show(new MingYiYouYueFragment(), "5");
        waitUntil(() -> list.listAdapter != null && list.listAdapter.getItemCount() == 1);
        // The second order is added after the first load finished, so only a reload set off by the
        // broadcast can raise the count to 2.
        order(server, user, 5, 0, 0, 0);
        list.getActivity().sendBroadcast(new Intent("seccer"));
        waitUntil(() -> list.listAdapter.getItemCount() == 2);
    }
}
