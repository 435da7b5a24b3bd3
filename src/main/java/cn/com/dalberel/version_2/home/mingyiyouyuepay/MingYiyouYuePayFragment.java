/*
 * Payment panel for an appointment order. onInit reads the order id, price and doctor info from
 * the host activity's intent, fills the avatar, title and amount, and sets PayConfig.orderType to
 * 4. onCouponApplied recomputes the payable amount from the stored price, so it needs onInit to
 * have run first; with price still null, Double.valueOf throws.
 */
package cn.com.dalberel.version_2.home.mingyiyouyuepay;

import android.content.Intent;
import android.view.View;

import cn.com.dalberel.base.pay.PayConfig;
import cn.com.dalberel.version_2.home.basePayFragment.BasePayFragment;

public class MingYiyouYuePayFragment extends BasePayFragment {


    private String doctorName;
    private String handUrl;
    private String price;
    private String serverTitle;

    @Override
    public int getPayLayoutVisibility() {
        return View.VISIBLE;
    }

    @Override
    public void onCouponApplied(String couponFee) {
        // couponFee is in hundredths while price is in whole units. For example, with price "30"
        // and couponFee "500", the coupon is 5.0 and 25.00 is shown; with couponFee "5000", the
        // result is -20, clamped to 0.00.
        double couponPrice = Double.valueOf(couponFee) / 100;
        double price2Pay = Double.valueOf(price) - couponPrice;
        price2Pay = (price2Pay < 0) ? 0 : price2Pay;// 优惠的金额大于价格；
        // price is kept, so a later coupon is taken off the full price again.
        String amount = String.format("%.2f", price2Pay);
        // The coupon label shows the full coupon value, even when it exceeds the price.
        couponText.setText(String.format("优惠%.2f元", couponPrice));
        amountText.setText(amount);
    }

    @Override
    public void onInit() {
        loadingView.dismiss();
        payContent.setText("高品质15分钟面诊");
        payAmount.setVisibility(View.GONE);
        doctorName = hostIntent().getStringExtra("doctorName");
        price = hostIntent().getStringExtra("originalPriceNoStr");
        orderId = hostIntent().getStringExtra("orderId");
        handUrl = hostIntent().getStringExtra("handUrl");
        serverTitle = hostIntent().getStringExtra("serverTitle");
        payAvatar.setURL(handUrl);
        // orderType is a static field, so the value 4 stays set for later payments until other
        // code changes it.
        PayConfig.orderType = 4;
        payDoctorName.setText(String.format("%s--%s", "名医有约", doctorName));
        // The initial amount is the raw price string; only after a coupon is it formatted to two
        // decimals.
        amountText.setText(price);
    }

    /**
     * getActivity returns null once the fragment is detached, so this is only usable while
     * attached.
     */
    private Intent hostIntent() {
        return getActivity().getIntent();
    }
}
