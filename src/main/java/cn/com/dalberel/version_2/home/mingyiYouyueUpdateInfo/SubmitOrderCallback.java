/*
 * Handles the order answer: the loading dialog is closed on every path, a success code opens
 * payment with the returned order id, and a refusal or a failed request re-enables the submit
 * button so the user can send again.
 */
package cn.com.dalberel.version_2.home.mingyiYouyueUpdateInfo;

import cn.com.dalberel.base.callBack.OneModelCallBack;
import cn.com.dalberel.base.code.RequestCode;
import cn.com.dalberel.base.utils.ToastUtil;
import cn.com.dalberel.base.view.LoadingDialog;
import cn.com.dalberel.version_2.home.doctorWorkHome.OrderIdModel;

import okhttp3.Call;

/**
 * The answer to an appointment order: the pay screen, or the refusal and the form again.
 */
public class SubmitOrderCallback extends OneModelCallBack<OrderIdModel> {
    private final MingyiYouyueUpdateInfoFragment fragment;

    public SubmitOrderCallback(MingyiYouyueUpdateInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Class<OrderIdModel> getModel() {
        return OrderIdModel.class;
    }

    @Override
    public void onResponse(OrderIdModel response) {
        LoadingDialog.dismiss();
        // The button stays disabled on success because the screen moves on to payment.
        if (response.getCode() == RequestCode.SUCCESS) {
            fragment.startPayActivity(response.getOrderId());
        } else {
            ToastUtil.show(response.getMsg());
            fragment.enableSubmit();
        }
    }

    @Override
    public void onError(Call call, Exception e) {
        LoadingDialog.dismiss();
        fragment.enableSubmit();
        // Local cleanup runs first, before the base error handling.
        super.onError(call, e);
    }
}
