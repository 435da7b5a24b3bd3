/*
 * Runs when the splash delay ends. It initialises and resumes push with the application context,
 * then opens HomeActivity from the splash.
 */
package cn.com.dalberel.version_2.home;

import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

/**
 * The splash's delayed jump: starts push as MainActivity.onStart does, then opens HomeActivity.
 */
public class StartHomeRunnable implements Runnable {
    private final MainActivity activity;

    public StartHomeRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Init comes before resume, so push is set up before it is resumed.
        JPushInterface.init(activity.getApplicationContext());
        JPushInterface.resumePush(activity.getApplicationContext());
        activity.startActivity(new Intent(activity, HomeActivity.class));
    }
}
