/*
 * Runs the two network requests for the order confirmation screen and routes each result back to
 * OrderOkActivity. orderDateil fetches order details by batch id, and getOrderPlay requests prepay
 * data for a chosen payment type. Each request gives a successful result to a view method and a
 * failure to the view's onError.
 */
package cn.com.dalberel.orderok;

import cn.com.dalberel.base.LJHYHttpUtils.HttpUtils;
import cn.com.dalberel.base.MVP.BaseMVPPresenter;
import cn.com.dalberel.base.WXPlayModel;
import cn.com.dalberel.base.callBack.OneModelCallBack;
import cn.com.dalberel.base.code.RequestCode;
import cn.com.dalberel.base.utils.RequestUtils;
import cn.com.dalberel.orderDateil.OrderDateilModel;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class OrderOkPresenter extends BaseMVPPresenter<OrderOkActivity> {
    public OrderOkPresenter(OrderOkActivity mView) {
        super(mView);
    }

    /**
     * A response counts as successful only when its code equals RequestCode.SUCCESS.
     */
    public void  orderDateil(String orderId) {
        Map<String, String> map = new HashMap<>();
        map.put("subsBatchId", orderId);
        HttpUtils.get(RequestUtils.orderDateil, map, new OneModelCallBack<OrderDateilModel>() {
            @Override
            public void onResponse(OrderDateilModel response) {
                // A non-200 status leaves the model unparsed, with only that status as its code.
                if (response.getCode() != RequestCode.SUCCESS) onError(null, null);
                else getView().success(response);
            }

            @Override
            public Class getModel() {
                return OrderDateilModel.class;
            }

            @Override
            public void onError(Call call, Exception e) {
                getView().onError();
            }
        });
    }

    /**
     * zhifutype is "alipay" or "wechat", as chosen in the activity from flagzhifu.
     */
    public void getOrderPlay(String orderId,String zhifutype){
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("paymentType", zhifutype);
        HttpUtils.get(RequestUtils.prepay, map, new OneModelCallBack<WXPlayModel>() {
            @Override
            public void onResponse(WXPlayModel response) {
                // Passed on without a code check, unlike orderDateil.
                getView().getOrderPlay(response);
            }

            @Override
            public void onError(Call call, Exception e) {
                getView().onError();
            }

            @Override
            public Class getModel() {
                return WXPlayModel.class;
            }
        });
    }
}
