/*
 * Exercises the order evaluation screen against the local test server: the doctor header it loads,
 * how the star rating changes the tip text and tags, the checks made before submitting, the
 * server's refusal of a second evaluation, and the follow toggle. Each test starts a server, logs
 * a user in and creates a finished order. The order JsonObject is the server's own row, so changes
 * caused by the screen show up in it, and edits the test makes reach the server.
 */
package cn.com.dalberel.usereValuation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.LJHYApplication;
import cn.com.dalberel.version_2.home.HomeTestSupport;
import cn.com.dalberel.version_2.home.fragmentServer.OrderTestSupport;

import com.google.gson.JsonObject;

import localserver.LocalServer;
import localserver.OrderRoutes;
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

/** Evaluating a done order: the doctor's header, stars with their tags, the minimums, once per order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LJHYApplication.class)
public class UsereValuationActivityTest {
    private LocalServer server;
    private JsonObject order;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
        order = OrderTestSupport.order(server, HomeTestSupport.logIn(server), 3, OrderRoutes.DONE, 1, 0);
    }

    @After
    public void stop() {
        TestServer.stop();
    }

    /**
     * Opens the screen for the prepared order and doctor "d1" and waits until the doctor's name
     * arrives from the server. It then settles, so the remaining replies are handled before any
     * test step.
     */
    private UsereValuationActivity open() throws Exception {
        final UsereValuationActivity activity = Robolectric.buildActivity(UsereValuationActivity.class, new Intent()
                .putExtra("orderId", OrderTestSupport.id(order)).putExtra("doctorId", "d1")).setup().get();
        HomeTestSupport.waitUntil(() -> "王明".equals(text(activity, R.id.name)));
        HomeTestSupport.settle();
        return activity;
    }

    private static String text(UsereValuationActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sets rating and comment, then taps submit; the screen's own checks run on this click, so a
     * refused input shows only a toast and stores nothing on the server.
     */
    private static void submit(UsereValuationActivity activity, float stars, String comment) {
        ((RatingBar) activity.findViewById(R.id.ratingbar)).setRating(stars);
        ((EditText) activity.findViewById(R.id.edittext)).setText(comment);
        activity.findViewById(R.id.pull_ok).performClick();
    }

    @Test
    public void starsSwitchTheTagsAndASubmittedEvaluationIsStoredBroadcastAndCloses() throws Exception {
        UsereValuationActivity activity = open();
        // The header joins the doctor's title and department with a run of spaces.
        assertEquals("主任医师     心血管内科", text(activity, R.id.title_keshi));

        ((RatingBar) activity.findViewById(R.id.ratingbar)).setRating(2);
        assertEquals("不满意", text(activity, R.id.tv_tishi));
        ((RatingBar) activity.findViewById(R.id.ratingbar)).setRating(5);
        assertEquals("非常满意", text(activity, R.id.tv_tishi));
        RecyclerView tags = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Under Robolectric the list has no child views until it is measured and laid out, so the
        // first tag cell can only be clicked after these two calls.
        tags.measure(0, 0);
        tags.layout(0, 0, 1000, 1000);
        tags.getChildAt(0).findViewById(R.id.tv_tag).performClick();

        // After submitting, the test waits for the screen to finish and then checks the success
        // toast, "server_info" as the first broadcast sent, a stored judge with five stars and the
        // tapped tag, and the order marked as judged.
        submit(activity, 5, "医生非常耐心");
        final UsereValuationActivity shown = activity;
        HomeTestSupport.waitUntil(shown::isFinishing);
        assertEquals("评论提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("server_info", shadowOf((Application) RuntimeEnvironment.getApplication())
                .getBroadcastIntents().get(0).getAction());
        JsonObject judge = server.state.table("judges").get(0).getAsJsonObject();
        assertEquals(5, judge.get("judgeStar").getAsInt());
        assertEquals("医术高明", judge.getAsJsonArray("tags").get(0).getAsJsonObject().get("tagName").getAsString());
        assertEquals(1, order.get("judgeState").getAsInt());
    }

    @Test
    public void noStarOrAShortTextIsRefusedOnTheScreenAndASecondEvaluationByTheServer() throws Exception {
        UsereValuationActivity activity = open();
        // Zero stars is refused first; then three stars with a two-character comment is refused
        // for length, and settling shows that neither attempt reached the server.
        submit(activity, 0, "医生非常耐心");
        assertEquals("至少也要给一颗星吧", ShadowToast.getTextOfLatestToast());
        submit(activity, 3, "还行");
        assertEquals("多写几个评价吧", ShadowToast.getTextOfLatestToast());
        HomeTestSupport.settle();
        assertEquals(0, server.state.table("judges").size());

        // Marking the order judged directly in the server row makes the next valid submission fail
        // on the server side, which keeps the screen open and stores no judge.
        order.addProperty("judgeState", 1);
        submit(activity, 3, "第二次评价内容");
        HomeTestSupport.waitUntil(() -> "该订单已评价".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals(0, server.state.table("judges").size());
    }

    @Test
    public void theFollowIconFollowsAndUnfollowsOnTheServer() throws Exception {
        UsereValuationActivity activity = open();
        ImageView follow = (ImageView) activity.findViewById(R.id.rightimage);
        // Each tap flips the follow state on the server, adding and then removing one row in
        // "follows".
        follow.performClick();
        HomeTestSupport.waitUntil(() -> server.state.table("follows").size() == 1);
        follow.performClick();
        HomeTestSupport.waitUntil(() -> server.state.table("follows").size() == 0);
        assertTrue(follow.isShown());
    }
}
