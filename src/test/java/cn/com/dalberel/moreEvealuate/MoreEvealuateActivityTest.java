/*
 * Robolectric tests for MoreEvealuateActivity against a local test server that start seeds with
 * review rows for two doctors. Each test builds the activity with a doctorId. It reaches a tab's
 * MoreEvealuateFragment through the pager adapter and polls the fragment's recycler item count
 * until loads arrive. Scrolling a list to its end triggers load-more, and a direct call to the
 * refresh callback stands in for the pull-down. Stopping and restarting the server tests a failed
 * load-more.
 */
package cn.com.dalberel.moreEvealuate;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.LJHYApplication;
import cn.com.dalberel.version_2.home.HomeTestSupport;

import localserver.LocalServer;
import localserver.Reply;
import localserver.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** More reviews: five tabs with their counts; a tab's reviews page by page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LJHYApplication.class)
public class MoreEvealuateActivityTest {
    private LocalServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
        // Seven reviews for d1. In the asserts, tv_1 shows all seven and tv_2 shows 3, which
        // matches the three 4-star reviews.
        int[] stars = {5, 5, 4, 4, 4, 3, 1};
        for (int i = 0; i < stars.length; i++) {
            review("d1", stars[i], "评价" + i);
        }
        // Twelve 4-star reviews for d2, more than one page: the tests expect 10 rows, then 12
        // after one load-more, so a page holds ten.
        for (int i = 0; i < 12; i++) {
            review("d2", 4, "李医生评价" + i);
        }
    }

    @After
    public void stop() {
        TestServer.stop();
    }

    private void review(String doctorId, int star, String content) {
        server.state.table("judges").add(Reply.object("doctorId", doctorId, "judgeStar", star, "content", content,
                "userName", "用户", "serverName", "图文咨询", "time", "2024-01-01"));
    }

    private static String text(MoreEvealuateActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * instantiateItem returns the fragment the pager already holds for that index, so the test
     * inspects the live page.
     */
    private static MoreEvealuateFragment page(MoreEvealuateActivity activity, int index) {
        return (MoreEvealuateFragment) ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter()
                .instantiateItem((ViewPager) activity.findViewById(R.id.view_pager), index);
    }

    /**
     * Returns -1 while no adapter is set, so a wait for 0 or 10 cannot pass before the first load
     * has answered.
     */
    private static int rows(MoreEvealuateFragment fragment) {
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.recycler_view);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void eachTabShowsItsCountAndItsStarsReviews() throws Exception {
        final MoreEvealuateActivity activity = Robolectric.buildActivity(MoreEvealuateActivity.class,
                new Intent().putExtra("doctorId", "d1")).setup().get();
        // Both counts are awaited because they arrive asynchronously, possibly at different times.
        HomeTestSupport.waitUntil(() -> "1".equals(text(activity, R.id.tv_5)) && "7".equals(text(activity, R.id.tv_1)));
        assertEquals("3", text(activity, R.id.tv_2));
        assertEquals("1", text(activity, R.id.tv_3));
        assertEquals("0", text(activity, R.id.tv_4));
        // The screen is expected to open on tab 1, not on tab 0.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        // The tabs list 7, 3 and 0 rows, the same as the counts shown.
        assertEquals(7, rows(page(activity, 0)));
        assertEquals(3, rows(page(activity, 1)));
        assertEquals(0, rows(page(activity, 3)));
    }

    @Test
    public void loadMoreAppendsTheNextPageAndPullDownStartsAgainAndPagesAgain() throws Exception {
        final MoreEvealuateActivity activity = Robolectric.buildActivity(MoreEvealuateActivity.class,
                new Intent().putExtra("doctorId", "d2")).setup().get();
        // Tab 1 shows all of d2's reviews here, since every one is 4-star.
        final MoreEvealuateFragment fourStars = page(activity, 1);
        HomeTestSupport.waitUntil(() -> rows(fourStars) == 10);
        scrollToEnd(fourStars);
        HomeTestSupport.waitUntil(() -> rows(fourStars) == 12);
        // The empty third page turns load-more off; the pull-down turns it on again.
        scrollToEnd(fourStars);
        // settle lets the empty third-page request finish before the refresh starts.
        HomeTestSupport.settle();
        // The refresh callback is called directly with null; the list goes back to the first ten
        // rows.
        fourStars.onBGARefreshLayoutBeginRefreshing(null);
        HomeTestSupport.waitUntil(() -> rows(fourStars) == 10);
        scrollToEnd(fourStars);
        HomeTestSupport.waitUntil(() -> rows(fourStars) == 12);
    }

    @Test
    public void aRecreatedScreenShowsItsCountsAgain() throws Exception {
        final MoreEvealuateActivity activity = Robolectric.buildActivity(MoreEvealuateActivity.class,
                new Intent().putExtra("doctorId", "d1")).setup().recreate().get();
        HomeTestSupport.waitUntil(() -> "7".equals(text(activity, R.id.tv_1)) && "1".equals(text(activity, R.id.tv_5)));
        assertEquals("3", text(activity, R.id.tv_2));
    }

    @Test
    public void aLoadMoreLostToTheNetworkCanBeTriedAgain() throws Exception {
        final MoreEvealuateActivity activity = Robolectric.buildActivity(MoreEvealuateActivity.class,
                new Intent().putExtra("doctorId", "d2")).setup().get();
        final MoreEvealuateFragment fourStars = page(activity, 1);
        HomeTestSupport.waitUntil(() -> rows(fourStars) == 10);
        // With the server stopped, the next load-more fails.
        TestServer.stop();
        scrollToEnd(fourStars);
        HomeTestSupport.settle();
        // start brings up a new server and seeds both doctors' reviews again, so the retried
        // load-more finds the same twelve rows.
        start();
        scrollToEnd(fourStars);
        HomeTestSupport.waitUntil(() -> rows(fourStars) == 12);
    }

    /**
     * Scrolling far up and then far down always moves the list, so the end of the list is reached
     * even if it was already at the bottom.
     */
    private static void scrollToEnd(MoreEvealuateFragment fragment) {
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.recycler_view);
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
    }
}
