package com.umeng.analytics;

import android.content.Context;

/**
 * Plain stand-in for the Umeng analytics SDK, written for this project: nothing is recorded or
 * sent. a(Context, String) is the scrambled name of onEvent that one caller uses.
 */
public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
    }

    public static void a(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static void onProfileSignIn(String userId) {
    }
}
