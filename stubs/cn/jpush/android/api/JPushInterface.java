package cn.jpush.android.api;

import android.content.Context;

/**
 * Plain stand-in for the JPush push SDK, written for this project. There is no push service
 * here: init and resumePush do nothing. The action and extra names are the ones the app's
 * JPushReceiver reads; the manifest entry of that receiver filters on the same actions, so a
 * broadcast carrying them reaches it.
 */
public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    /** String extra of ACTION_REGISTRATION_ID. */
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    /** Boolean extra of ACTION_CONNECTION_CHANGE. */
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";
    /** Int extra: the id of the shown notification. */
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    /** String extra: the JSON the server attached to the notification. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    /**
     * Nothing registers here, so ACTION_REGISTRATION_ID is never broadcast by this class; the
     * JPush SDK's init starts its push service and later broadcasts the registration id.
     */
    public static void init(Context context) {
    }

    public static void resumePush(Context context) {
    }
}
