/*
 * Serves the 上门 detail page in two ways. The static bind removes the title bar. As a response
 * callback, it stores the parsed ServerInfoModel on the page and then draws it.
 */
package cn.com.dalberel.version_2.home.fragmentServer.serverInfo;

import android.app.Activity;
import android.view.Window;

import cn.com.dalberel.base.callBack.OneModelCallBack;

/**
 * bind: 详情页不要系统标题栏(在 setContentView 之前调用)。
 * 作为回调时把上门订单的详情交给页面。
 */
public class ActivityBinder extends OneModelCallBack<ServerInfoModel> {

    private DoctorComeToHomeInfoActivity activity;

    public ActivityBinder(DoctorComeToHomeInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * requestWindowFeature must run before the content view is set, or Android throws.
     */
    public static void bind(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public Class<ServerInfoModel> getModel() {
        return ServerInfoModel.class;
    }

    @Override
    public void onResponse(ServerInfoModel m) {
        // The model is stored before drawing, so later actions on the page work on this order.
        activity.serverInfo = m;
        activity.showOrderInfo(m);
    }
}
