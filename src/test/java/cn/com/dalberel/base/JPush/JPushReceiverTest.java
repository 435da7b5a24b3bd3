/*
 * Sends JPush intents to the app as broadcasts and checks what the receiver does with the JSON in
 * EXTRA_EXTRA: which local broadcasts it sends, with which extras, and which screen it opens. Each
 * test sends its intents, idles the main looper so the receiver runs, then reads Robolectric's
 * record of broadcasts and started activities.
 */
package cn.com.dalberel.base.JPush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import cn.com.dalberel.base.LJHYApplication;
import cn.com.dalberel.version_2.home.fragmentServer.serverInfo.DoctorComeToHomeInfoActivity;
import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Push notifications, sent as the push stand-in sends them to the declared receiver. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LJHYApplication.class)
public class JPushReceiverTest {

    /**
     * Limiting the intent to the app's own package keeps delivery to the app's receivers. The
     * payload goes in as a raw string, so tests can also send text that is not JSON.
     */
    private static Intent push(String action, String extra) {
        return new Intent(action).setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, extra);
    }

    @Test
    public void aReceivedNotificationLightsTheHomeDotAndTellsTheQuickCallScreen() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_RECEIVED,
                "{\"msgType\":\"18\",\"orderId\":\"o7\",\"doctorId\":\"d2\"}"));
        // Broadcasts reach receivers only when the main looper runs, and the receiver's own
        // broadcasts are recorded in the same pass. Without this step the lists read below would
        // hold only the pushed intents.
        ShadowLooper.idleMainLooper();
        List<String> actions = new ArrayList<>();
        Intent pay = null;
        // The record also holds the pushed intents themselves, so the loop keys on action names
        // and keeps the last matching pay broadcast.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            actions.add(sent.getAction());
            if ("jisutonghua_zhifu_activity".equals(sent.getAction())) {
                pay = sent;
            }
        }
        assertTrue(actions.contains("home_msg_alert_fragment"));
        // If no pay broadcast was sent, pay is still null and this line throws, failing the test.
        assertEquals("o7", pay.getStringExtra("orderId"));
        assertEquals("d2", pay.getStringExtra("doctorId"));
        // For msgType 18 the receiver adds type 4. The default of 0 keeps a missing extra from
        // passing.
        assertEquals(4, pay.getIntExtra("type", 0));
    }

    @Test
    public void aReceivedNotificationTellsTheWaitAndVideoScreensByType() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_RECEIVED,
                "{\"msgType\":\"1\",\"orderId\":\"o1\",\"doctorId\":\"d1\"}"));
        app.sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_RECEIVED,
                "{\"msgType\":\"26\",\"orderId\":\"o26\",\"doctorId\":\"d26\"}"));
        ShadowLooper.idleMainLooper();
        Intent wait = null;
        Intent video = null;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("jisutonghua_dengdai_activity".equals(sent.getAction())) {
                wait = sent;
            } else if ("videoconsult_zhifu_activity".equals(sent.getAction())) {
                video = sent;
            }
        }
        // If either broadcast is missing, its variable stays null and these reads throw.
        assertEquals("o1", wait.getStringExtra("orderId"));
        assertEquals("d1", wait.getStringExtra("doctorId"));
        // msgType 1 gives type 5 on the wait broadcast, while msgType 26 sends the video broadcast
        // with no type extra at all.
        assertEquals(5, wait.getIntExtra("type", 0));
        assertEquals("o26", video.getStringExtra("orderId"));
        assertEquals("d26", video.getStringExtra("doctorId"));
        assertFalse(video.hasExtra("type"));
    }

    @Test
    public void anOpenedNotificationOpensTheOrderScreenOfItsType() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_OPENED,
                "{\"msgType\":\"13\",\"orderId\":\"o9\",\"doctorId\":\"d1\"}"));
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity returns the oldest recorded start and removes it. msgType 13
        // opens DoctorComeToHomeInfoActivity with the order and doctor ids copied from the
        // payload.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(DoctorComeToHomeInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("o9", opened.getStringExtra("orderId"));
        assertEquals("d1", opened.getStringExtra("doctorId"));
    }

    @Test
    public void aNotificationWithoutValidExtrasOnlyLightsTheHomeDot() {
        Application app = RuntimeEnvironment.getApplication();
        // The received intent's payload is not JSON. The opened intent below carries no usable
        // payload either.
        app.sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "not json"));
        app.sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_OPENED, ""));
        ShadowLooper.idleMainLooper();
        List<String> actions = new ArrayList<>();
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            actions.add(sent.getAction());
        }
        // The home-dot broadcast is sent even when the payload cannot be read.
        assertTrue(actions.contains("home_msg_alert_fragment"));
        // null means no activity start was recorded at all, so the opened intent with bad extras
        // starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
