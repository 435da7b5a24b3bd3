/*
 * Opens an order's detail screen. Most openers choose an Activity class and funnel into start,
 * which adds the order id and type. openOrder instead fetches the order first through
 * OrderInfoLoader and lets OrderStateCallback pick the screen and the type value.
 */
package cn.com.dalberel.version_2.home.fragmentServer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.com.dalberel.version_2.home.fragmentServer.serverInfo.DoctorComeToHomeInfoActivity;
import cn.com.dalberel.version_2.home.fragmentServer.serverInfo.MingYiYouYueInfoActivity;
import cn.com.dalberel.version_2.home.fragmentServer.serverInfo.OrderInfoLoader;
import cn.com.dalberel.version_2.home.fragmentServer.serverInfo.ServerInfoActivity;
import cn.com.dalberel.version_2.home.fragmentServer.serverInfo.TuWenZiXunInfoActivity;

/**
 * 按服务类型打开订单详情。极速通话和视频只带订单号, 先取订单状态再打开。
 */
public class OrderNavigator {

    public void openOrderById(String orderId, Activity activity, String type) {
        // The Activity is only passed on as a Context, so this behaves exactly like openOrder.
        openOrder(orderId, activity, type);
    }

    /**
     * type: "JISU" 或 "VIDEO"
     */
    public void openOrder(String orderId, Context context, String type) {
        // Asynchronous: nothing opens until the order info arrives, and any type other than
        // "VIDEO" is handled as a quick call.
        new OrderInfoLoader().load(orderId, new OrderStateCallback(context, orderId, type));
    }

    public void openTuWenOrder(Context context, ServerListModel model) {
        open(context, TuWenZiXunInfoActivity.class, model);
    }

    /**
     * Phone and consult orders both open ServerInfoActivity with no serverName extra, unlike video
     * orders.
     */
    public void openDianhuaOrder(Context context, ServerListModel model) {
        open(context, ServerInfoActivity.class, model);
    }

    public void openYishengOrder(Context context, ServerListModel model) {
        open(context, DoctorComeToHomeInfoActivity.class, model);
    }

    public void openMingYiOrder(Context context, ServerListModel model) {
        open(context, MingYiYouYueInfoActivity.class, model);
    }

    public void openConsultOrder(Context context, ServerListModel model) {
        open(context, ServerInfoActivity.class, model);
    }

    public void openVideoOrder(Context context, ServerListModel model) {
        Intent intent = new Intent(context, ServerInfoActivity.class);
        // This is the same serverName value OrderStateCallback adds for video, so both ways of
        // opening a video order send the same extras.
        intent.putExtra("serverName", "ShiPin");
        start(context, intent, model.getOrderId(), model.getType());
    }

    private void open(Context context, Class<?> activity, ServerListModel model) {
        start(context, new Intent(context, activity), model.getOrderId(), model.getType());
    }

    static void start(Context context, Intent intent, String orderId, int type) {
        intent.putExtra("orderId", orderId);
        intent.putExtra("type", type);
        // 从通知打开时 context 不是 Activity
        if (!(context instanceof Activity)) {
            // Android requires FLAG_ACTIVITY_NEW_TASK to start an Activity from a Context that is
            // not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
