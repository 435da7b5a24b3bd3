/*
 * Forwards every broadcast it receives to the activity's handleIntent, which decides the step; the
 * receiver keeps no state and filters nothing beyond its registration.
 */
package cn.com.dalberel.version_2.home.phone_call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The push receiver's "jisutonghua_dengdai_activity" (type 5: the doctor took the call) and
 * "jisutonghua_zhifu_activity" (type 4: pay) move the screen to that step.
 */
public class CallStateReceiver extends BroadcastReceiver {
    private final PhoneCallActivity activity;

    public CallStateReceiver(PhoneCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.handleIntent(intent);
    }
}
