/*
 * Any broadcast it receives sends TuWenFragment back to page 1 and reloads it; page is reset first
 * so that later paging counts on from the first page.
 */
package cn.com.dalberel.version_2.home.fragmentServer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * "seccer" 广播: 图文订单从第一页重新加载
 */
public class OrderRefreshReceiver extends BroadcastReceiver {

    private TuWenFragment fragment;

    public OrderRefreshReceiver(TuWenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.page = 1;
        fragment.loadPage(1);
    }
}
