/*
 * Receives the coupon reply for the pay step and passes the returned obj on to
 * FeiYongZhiFuFragment.onCouponApplied.
 */
package cn.com.dalberel.version_2.home.phone_call;

import cn.com.dalberel.base.bean.RequestData;
import cn.com.dalberel.base.callBack.OneModelCallBack;
import cn.com.dalberel.base.code.RequestCode;

/**
 * The user's coupon for the doctor (an amount in cents, "0" for none) priced into the pay step.
 */
public class YouHuiQuanCallback extends OneModelCallBack<RequestData> {
    private final FeiYongZhiFuFragment fragment;

    public YouHuiQuanCallback(FeiYongZhiFuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Class<RequestData> getModel() {
        return RequestData.class;
    }

    @Override
    public void onResponse(RequestData m) {
        // getView() is null once the fragment's view is gone, so a late reply is dropped. A
        // non-success code also leaves the price as it is.
        if (m.code == RequestCode.SUCCESS && fragment.getView() != null) {
            fragment.onCouponApplied(m.obj);
        }
    }
}
