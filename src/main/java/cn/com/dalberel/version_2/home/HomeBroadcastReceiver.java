/*
 * Marks in the app preferences that a message arrived. If the home fragment exists, it also asks
 * that fragment to redraw its notice dot.
 */
package cn.com.dalberel.version_2.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.dalberel.base.app.AppInstance;
import cn.com.dalberel.version_2.home.fragmentHome.HomeFragment;

/**
 * "home_msg_alert_fragment": a new message arrived; remembers it and lights the home tab's dot.
 */
public class HomeBroadcastReceiver extends BroadcastReceiver {
    private final HomeActivity activity;

    public HomeBroadcastReceiver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Written before the fragment check, so the flag is kept even when homeFragment is null.
        AppInstance.getInstance().getPreferences().putBoolean("hasMsg", true);
        // homeFragment is cast here, so whatever is stored in it must be a HomeFragment.
        if (activity.homeFragment != null) {
            ((HomeFragment) activity.homeFragment).updateNotifyPoint();
        }
    }
}
