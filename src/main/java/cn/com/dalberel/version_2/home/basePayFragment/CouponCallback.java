/*
 * Checks a typed coupon code against the pay form's order. When the server accepts it, the coupon
 * is marked used on BasePayFragment and the answered amount is passed on. Coupon parses the answer
 * itself from raw JSON into code, msg and amount. A nonzero code only shows the server's message
 * and leaves the form unchanged.
 */
package cn.com.dalberel.version_2.home.basePayFragment;

import android.view.View;

import cn.com.dalberel.base.baseModel.BaseOneModel;
import cn.com.dalberel.base.callBack.OneModelCallBack;
import cn.com.dalberel.base.http.HttpUtils;
import cn.com.dalberel.base.utils.ApiConfig;
import cn.com.dalberel.base.utils.ContextUtils;
import cn.com.dalberel.version_2.home.dialogFragment.YouHuiQuanCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The code typed into the coupon dialog: the server checks it for the order and answers its amount
 * in cents, which the pay form then takes off; a refused code shows the server's message.
 */
public class CouponCallback implements YouHuiQuanCallback {
    private final BasePayFragment fragment;

    public CouponCallback(BasePayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(View v, final String code) {
        Map<String, String> params = new HashMap<>();
        // orderId must already be set on the fragment. The code is sent exactly as typed.
        params.put("orderId", fragment.orderId);
        params.put("couponCode", code);
        HttpUtils.sendRequest(ApiConfig.COUPON_CHECK_URL, params, new OneModelCallBack<Coupon>() {
            @Override
            public Class<Coupon> getModel() {
                return Coupon.class;
            }

            @Override
            public void onResponse(Coupon response) {
                // Only code 0 counts as accepted here.
                if (response.getCode() != 0) {
                    ContextUtils.showToast(response.getMsg());
                    return;
                }
                // The flag and code are stored before onCouponApplied runs, so both are set when
                // it is called.
                fragment.couponUsed = true;
                fragment.couponCode = code;
                // amount is text. It is null when the answer has no data object and empty when
                // data has no amount.
                fragment.onCouponApplied(response.amount);
            }
        });
    }

    /** {code, msg, data: {amount}}: the coupon's value in cents. */
    public static class Coupon extends BaseOneModel<Coupon> {
        String amount;

        @Override
        public Coupon json2Model(String json) {
            try {
                JSONObject object = new JSONObject(json);
                // Missing keys yield 0 and empty text instead of throwing, so an answer with no
                // code reads as 0.
                code = object.optInt("code");
                msg = object.optString("msg");
                JSONObject data = object.optJSONObject("data");
                amount = data == null ? null : data.optString("amount");
            } catch (JSONException e) {
                // Malformed JSON is only logged. Fields not yet reached keep their earlier values,
                // and the model is still returned.
                e.printStackTrace();
            }
            return this;
        }
    }
}
