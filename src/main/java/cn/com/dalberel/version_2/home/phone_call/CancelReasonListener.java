/*
 * After the cancel reason is confirmed, shows the activity's loading dialog and asks its
 * presenter, cast to PhoneCallHelper, to cancel the current order id.
 */
package cn.com.dalberel.version_2.home.phone_call;

import cn.com.dalberel.base.baseModel.ResgistModel;
import cn.com.dalberel.base.callBack.OneModelCallBack;
import cn.com.dalberel.base.code.RequestCode;
import cn.com.dalberel.base.utils.ContextUtils;
import cn.com.dalberel.dialog.CancelReasonDialog;

/**
 * Confirmed cancel: cancels the quick-call order on the server, then returns to the home tab.
 */
public class CancelReasonListener implements CancelReasonDialog.OnConfirmListener {
    private final PhoneCallActivity activity;

    public CancelReasonListener(PhoneCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // activity.presenter must be a PhoneCallHelper, or the cast on the next line throws.
        activity.loadingDialog.show(activity);
        ((PhoneCallHelper) activity.presenter).cancelOrder(activity.orderId, new OneModelCallBack<ResgistModel>() {
            @Override
            public Class<ResgistModel> getModel() {
                return ResgistModel.class;
            }

            @Override
            public void onResponse(ResgistModel m) {
                activity.loadingDialog.dismiss();
                // The server message is shown on every answer; only a success code leaves the
                // screen, and any other code keeps the user on it.
                ContextUtils.showToast(m.getMsg());
                if (m.getCode() == RequestCode.SUCCESS) {
                    activity.openHomeActivity();
                    activity.finish();
                }
            }
        });
    }
}
