/*
 * Receives an order's detail for OrderNavigator.openOrder, maps its state, judge state and pay
 * state through ServiceStateMapper, and opens the matching screen with the doctor id and order id.
 */
package cn.com.dalberel.version_2.home.fragmentServer;

import android.content.Context;
import android.content.Intent;

import cn.com.dalberel.base.callBack.OneModelCallBack;
import cn.com.dalberel.version_2.home.fragmentServer.serverInfo.JiSuTongHuaInfoActivity;
import cn.com.dalberel.version_2.home.fragmentServer.serverInfo.ServerInfoModel;
import cn.com.dalberel.version_2.home.fragmentServer.serverInfo.ServerInfoActivity;
import cn.com.dalberel.version_2.home.phone_call.PhoneCallActivity;

/**
 * 取到订单状态后打开: 等待接诊的极速通话回到通话等待页, 其余极速通话打开极速通话详情, 视频打开视频订单详情。
 */
public class OrderStateCallback extends OneModelCallBack<ServerInfoModel> {

    private Context context;
    private String orderId;
    private String type;

    public OrderStateCallback(Context context, String orderId, String type) {
        this.context = context;
        this.orderId = orderId;
        this.type = type;
    }

    @Override
    public Class<ServerInfoModel> getModel() {
        return ServerInfoModel.class;
    }

    @Override
    public void onResponse(ServerInfoModel m) {
        // A type of "VIDEO" maps with service id 7; anything else, "JISU" included, maps with 1.
        int serviceId = "VIDEO".equals(type) ? 7 : 1;
        // Only the text before the first underscore is used, and it must be an integer; for
        // example, a mapped "6_x" gives state 6.
        int state = Integer.valueOf(ServiceStateMapper.mapState(serviceId, m.getState(), m.getJudgeState(), m.getPayState()).split("_")[0]);
        Intent intent;
        // Video is tested first, so a video order never reaches the state-6 branch, whatever its
        // state.
        if ("VIDEO".equals(type)) {
            intent = new Intent(context, ServerInfoActivity.class);
            intent.putExtra("serverName", "ShiPin");
        } else if (state == 6) {
            intent = new Intent(context, PhoneCallActivity.class);
            intent.putExtra("waitTime", m.getWaitTime());
        } else {
            intent = new Intent(context, JiSuTongHuaInfoActivity.class);
        }
        intent.putExtra("doctorId", m.getDoctorId());
        // The mapped state is sent as the "type" extra, whereas the list openers send the row's
        // own type.
        OrderNavigator.start(context, intent, orderId, state);
    }
}
