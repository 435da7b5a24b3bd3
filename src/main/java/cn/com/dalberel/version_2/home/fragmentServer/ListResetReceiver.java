/*
 * On any broadcast it receives, asks the server-list fragment to reset and reload; the contents of
 * the Intent are never read.
 */
package cn.com.dalberel.version_2.home.fragmentServer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * "seccer" 广播: 列表重置
 */
public class ListResetReceiver extends BroadcastReceiver {

    private BaseServerFragment fragment;

    public ListResetReceiver(BaseServerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.resetAndLoad();
    }
}
