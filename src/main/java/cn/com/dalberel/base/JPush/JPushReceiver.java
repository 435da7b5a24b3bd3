/*
 * Handles JPush SDK broadcasts. When a notification is delivered, it parses the JSON extra into a
 * NotificationData, sends an order broadcast chosen by its type, then sends a fixed home alert
 * broadcast. When a notification is tapped, the same parsing picks a detail screen to start. Some
 * types go through an OrderNavigator kept in a static field that each such call replaces.
 */
package cn.com.dalberel.base.JPush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.com.dalberel.version_2.home.HomeActivity;
import cn.com.dalberel.version_2.home.fragmentServer.OrderNavigator;
import cn.com.dalberel.version_2.home.fragmentServer.serverInfo.DoctorComeToHomeInfoActivity;
import cn.com.dalberel.version_2.home.fragmentServer.serverInfo.JiSuTongHuaInfoActivity;
import cn.com.dalberel.version_2.home.fragmentServer.serverInfo.MingYiYouYueInfoActivity;
import cn.com.dalberel.version_2.home.fragmentServer.serverInfo.ServerInfoActivity;
import cn.jpush.android.api.JPushInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class JPushReceiver extends BroadcastReceiver {

    /**
     * Written only by startServerTask, which stores a new OrderNavigator on every call, so it
     * holds only the most recent one.
     */
    private static OrderNavigator launcher;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both notification branches hand this extras bundle to parseNotificationData.
        Bundle bundle = intent.getExtras();

        // Each branch compares the intent action with one JPushInterface constant, so at most one
        // branch runs per broadcast.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {

        }else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            // On delivery, as opposed to a tap, the parsed data drives an in-app refresh
            // broadcast. The home alert is then sent whatever the type is.
            NotificationData data=parseNotificationData(bundle);
            sendOrderBroadcast(data,context);
            sendHomeAlertBroadcast(context);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            NotificationData data=parseNotificationData(bundle);
            // Each broadcast arrives in its own onReceive call, so the extra is parsed again here,
            // and its type chooses which screen opens.
            openOrderPage(data,context);
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {

        } else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
        }
    }

    /**
     * 发送Home
     */
    public void sendHomeAlertBroadcast(Context context){
        // The intent carries only an action and no extras, so any receiver registered for that
        // action string gets it.
        Intent intent=new Intent();
        intent.setAction("home_msg_alert_fragment");
        context.sendBroadcast(intent);
    }

    /**
     *订单详情状态改变，发送广播通知
     */
    public void sendOrderBroadcast(NotificationData data,Context context){
        // Only types 1, 18 and 26 send a broadcast; any other type sends nothing.
        switch (data.type){
            case 1:
                    Intent waitIntent=new Intent();
                    waitIntent.setAction("jisutonghua_dengdai_activity");
                    waitIntent.putExtra("doctorId",data.doctorId);
                    waitIntent.putExtra("orderId",data.orderId);
                    // The "type" extra is not the push type: push type 1 is sent on as 5, and type
                    // 18 below is sent on as 4.
                    waitIntent.putExtra("type",5);
                    context.sendBroadcast(waitIntent);
                break;

            //极速支付
            case 18:
                Intent jisuPayIntent=new Intent();
                jisuPayIntent.setAction("jisutonghua_zhifu_activity");
                jisuPayIntent.putExtra("doctorId",data.doctorId);
                jisuPayIntent.putExtra("orderId",data.orderId);
                jisuPayIntent.putExtra("type",4);
                context.sendBroadcast(jisuPayIntent);
                break;

            //视频会诊支付
            case 26:
                Intent VideoPayInent=new Intent();
                VideoPayInent.setAction("videoconsult_zhifu_activity");
                VideoPayInent.putExtra("doctorId",data.doctorId);
                VideoPayInent.putExtra("orderId",data.orderId);
                // Unlike the two cases above, no "type" extra is added here.
                context.sendBroadcast(VideoPayInent);
                break;
        }
    }

    /**
     * 订单状态变更，点击此时打开对应订单详情页
     */
    public static void openOrderPage(NotificationData data, Context context) {
        Intent intent;
        // Screen routing: 2 goes to JiSuTongHuaInfoActivity and 6 to HomeActivity. 1, 18, 26 and
        // 27 go through OrderNavigator. 20, 21, 23, 24 and 25 go to MingYiYouYueInfoActivity, and
        // 13, 14, 15 and 17 to DoctorComeToHomeInfoActivity. 8, 9 and 10 go to ServerInfoActivity,
        // and any other type opens nothing.
        switch (data.type) {
            case 2:
                intent = new Intent(context, JiSuTongHuaInfoActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is needed because the receiver's context is not an
                // Activity, and Android refuses startActivity from such a context without it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("doctorId", data.doctorId);
                intent.putExtra("orderId", data.orderId);
                context.startActivity(intent);
                break;

            case 6:
                intent = new Intent(context, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Type 6 passes no doctorId or orderId; it only tells HomeActivity to switch to
                // fragment index 3 with serverInfoFlag 1.
                intent.putExtra("changeToFragment", 3);
                intent.putExtra("serverInfoFlag",1);
                context.startActivity(intent);
                break;

            //极速通话
            case 1:
            case 18:
                // Types 1 and 18 both open through the navigator with the "JISU" tag; only orderId
                // is passed and doctorId is not used.
                startServerTask(data.orderId, context, "JISU");
                break;

            //名医有约
            case 20:
            case 21:
            case 23:
            case 24:
            case 25:
                intent = new Intent(context, MingYiYouYueInfoActivity.class);
                intent.putExtra("doctorId", data.doctorId);
                intent.putExtra("orderId", data.orderId);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;

            //视频会诊
            case 26:
            case 27:
                // Same navigator path as above, tagged "VIDEO" for types 26 and 27.
                startServerTask(data.orderId, context, "VIDEO");
                break;

            case 13: //上门护理
            case 14:
            case 15:
            case 17:
                intent = new Intent(context, DoctorComeToHomeInfoActivity.class);
                intent.putExtra("doctorId", data.doctorId);
                intent.putExtra("orderId", data.orderId);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;

            case 8:  //服务单
            case 9:
            case 10:
                intent = new Intent(context, ServerInfoActivity.class);
                intent.putExtra("doctorId", data.doctorId);
                intent.putExtra("orderId", data.orderId);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;

        }
    }


    /**
     * 解析推送消息extra字段
     *
     * @param bundle
     * @return
     */
    private static NotificationData parseNotificationData(Bundle bundle) {
        // Returns a NotificationData built from the JSON in EXTRA_EXTRA. It returns an empty one (type 0)
        // when that key is absent, empty or not valid JSON.
        StringBuilder sb = new StringBuilder();
        // A fresh instance is returned unless the extra parses, in which case it is replaced.
        NotificationData data = new NotificationData();
        // Every key is visited, but only the EXTRA_EXTRA key changes the returned value.
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty extra string is skipped before parsing, leaving data empty.
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    // Callers read the type, doctorId and orderId fields of the object built here.
                    data = new NotificationData(json);
                } catch (JSONException e) {

                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return data;
    }


    /**
     * Creates a new OrderNavigator, stores it in launcher and asks it to open orderId under the
     * given serverType tag.
     */
    public static void startServerTask(String orderId, Context context, String serverType) {
        launcher = new OrderNavigator();
        launcher.openOrder(orderId, context, serverType);
    }
}
