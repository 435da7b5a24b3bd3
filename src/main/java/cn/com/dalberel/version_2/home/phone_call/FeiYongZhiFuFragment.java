/*
 * Payment step of the call flow. It reads the order and doctor ids from its arguments and resets
 * the shared coupon id. It then asks the host activity's PhoneCallHelper for a coupon, passing a
 * YouHuiQuanCallback built on this fragment. onCouponApplied turns a coupon amount into the
 * displayed price, discount and amount fields.
 */
package cn.com.dalberel.version_2.home.phone_call;

import android.os.Bundle;
import android.view.View;

import cn.com.dalberel.base.data.PayData;
import cn.com.dalberel.version_2.home.basePayFragment.BasePayFragment;

public class FeiYongZhiFuFragment extends BasePayFragment {

    private String doctorId;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        orderId = getArguments().getString("orderId");
        doctorId = getArguments().getString("doctorId");

        // Static shared value, reset to 0 before each coupon request for this order.
        PayData.youHuiQuanId = 0;
        ((PhoneCallHelper)((PhoneCallActivity)getActivity()).presenter).requestCoupon(doctorId, new YouHuiQuanCallback(this));
    }


    @Override
    public int getExpressVisibility() {
        return View.VISIBLE;
    }

    @Override
    public void onInit() {
        orderId = getArguments().getString("orderId");
    }

    @Override
    public void onCouponApplied(String youHuiQuanJinE) {
        // coupon amount is given in cents
        double price = 19.9 - (Double.valueOf(youHuiQuanJinE) / 100);

        // For example, "500" gives 19.9 − 5 = 14.9, shown as "14.90元". "2500" gives −5.1, which is
        // clamped to 0.00. A non-numeric amount makes Double.valueOf throw NumberFormatException.
        if (price < 0) {
            price = 0.0;
        }

        String priceStr = String.format("%.2f", price);
        payAmount.setText(priceStr + "元");
        couponText.setText(String.format("优惠%.2f元", Double.valueOf(youHuiQuanJinE) / 100));
        amountText.setText(priceStr);
    }
}
