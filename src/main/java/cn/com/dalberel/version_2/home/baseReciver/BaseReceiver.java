/*
 * Broadcast receiver that ignores every broadcast; subclasses override onReceive to handle their
 * intents.
 */
package cn.com.dalberel.version_2.home.baseReciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BaseReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
