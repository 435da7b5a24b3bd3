/*
 * Sends the cancel request for the video order and reports the result to VideoConsultPayActivity
 * through its pay result methods, always passing a message.
 */
package cn.com.dalberel.version_2.home.videoConsult.videoConsultPay;

import cn.com.dalberel.base.baseModel.ResgistModel;
import cn.com.dalberel.base.callBack.OneModelCallBack;
import cn.com.dalberel.base.code.RequestCode;
import cn.com.dalberel.base.http.HttpUtils;
import cn.com.dalberel.base.mvp.BasePresenter;
import cn.com.dalberel.base.utils.ApiConfig;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Cancels the video order being paid; the pay screen then closes with the result its caller
 * reloads on.
 */
public class PayPresenter extends BasePresenter {
    private final VideoConsultPayActivity activity;

    public PayPresenter(VideoConsultPayActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public void cancelOrder(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        // The order id goes both into the URL and into the orderId field.
        HttpUtils.request(ApiConfig.CANCEL_ORDER_URL + orderId, params, new OneModelCallBack<ResgistModel>() {
            @Override
            public Class<ResgistModel> getModel() {
                return ResgistModel.class;
            }

            @Override
            public void onResponse(ResgistModel m) {
                // Success goes to onPaySuccess and a refusal to onPayFailed, each with the
                // server's message.
                if (m.getCode() == RequestCode.SUCCESS) {
                    activity.onPaySuccess(m.getMsg());
                } else {
                    activity.onPayFailed(m.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // A transport error gets a fixed message, since the server sent none.
                activity.onPayFailed("取消失败");
            }
        });
    }
}
