/*
 * Shared by the detail pages after a cancel request. Subclasses change only what follows a
 * successful cancel, by overriding onCancelled.
 */
package cn.com.dalberel.version_2.home.fragmentServer.serverInfo;

import android.app.Activity;
import android.content.Intent;

import cn.com.dalberel.base.baseModel.ResgistModel;
import cn.com.dalberel.base.callBack.OneModelCallBack;
import cn.com.dalberel.base.code.RequestCode;
import cn.com.dalberel.base.utils.ToastUtil;

/**
 * 取消订单的结果: 成功时通知订单列表("seccer")并以已取消状态重新打开详情; 否则显示服务端的消息。
 */
public class CancelOrderCallback extends OneModelCallBack<ResgistModel> {

    Activity activity;

    public CancelOrderCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Class<ResgistModel> getModel() {
        return ResgistModel.class;
    }

    @Override
    public void onResponse(ResgistModel m) {
        if (m.getCode() == RequestCode.SUCCESS) {
            ToastUtil.show("订单已取消");
            // The broadcast goes out before the page is reopened or closed, so receivers of the
            // "seccer" action hear of the cancel either way.
            activity.sendBroadcast(new Intent("seccer"));
            onCancelled();
        } else {
            ToastUtil.show(m.getMsg());
        }
    }

    void onCancelled() {
        // Reuses the intent that opened this page, so its other extras stay. Type 1 matches the
        // "1_已取消" type from ServiceStateMapper.
        Intent intent = activity.getIntent();
        intent.putExtra("type", 1);
        activity.startActivity(intent);
        // Finishing after starting the copy leaves only the refreshed page on the stack.
        activity.finish();
    }
}
