/*
 * Fills the shared payment layout inherited from BasePayFragment with video consultation data from
 * the host activity's intent extras. The displayed total is kept in orderPrice as a two-decimal
 * string. Each coupon reduction is subtracted from that stored string, so a later call works on
 * the already reduced price. When payment completes, the fragment returns ACTIVITY_CODE to the
 * host's caller and moves on to WaitInquiryActivity.
 */
package cn.com.dalberel.version_2.home.videoConsult.videoConsultPay;

import android.content.Intent;
import android.view.View;

import cn.com.dalberel.base.global.GlobalData;
import cn.com.dalberel.version_2.home.basePayFragment.BasePayFragment;
import cn.com.dalberel.version_2.home.videoConsult.waitingInquiry.WaitInquiryActivity;

public class VideoConsultPayFragment extends BasePayFragment {

    private String orderPrice;
    private String patientName;
    private String description;

    @Override
    public int getVideoVisibility() {
        return View.VISIBLE;
    }

    @Override
    public void onCouponApplied(String priceReduce) {
        // the reduction is given in 1/100 units; the price never drops below zero
        double p = Double.valueOf(orderPrice) - Double.valueOf(priceReduce) / 100.0;
        // For example, orderPrice "50.00" and priceReduce "1000" give 50 - 10 = 40, which is
        // stored as "40.00" while "优惠10.00元" is shown. A reduction of "6000" gives -10, which is
        // clamped to "0.00".
        orderPrice = String.format("%.2f", p < 0.0 ? 0.0 : p);
        couponText.setText(String.format("优惠%.2f元", Double.valueOf(priceReduce) / 100.0));
        amountText.setText(orderPrice);
    }

    @Override
    public void onInit() {
        Intent intent = activity.getIntent();
        orderPrice = intent.getStringExtra("orderPrice");
        patientName = intent.getStringExtra("patientName");
        description = intent.getStringExtra("description");
        // orderId is an inherited field rather than a local one, and jumpToWaitInquiry later
        // forwards it.
        orderId = intent.getStringExtra("orderId");
        GlobalData.cureType = 2;

        videoPatientName.setText("咨询对象: " + patientName);
        videoDescription.setText(description);
        amountText.setText(orderPrice);
    }

    /** Paid: the caller gets 456 and the waiting room opens. */
    @Override
    public void onPaid() {
        activity.setResult(VideoConsultPayActivity.ACTIVITY_CODE);
        jumpToWaitInquiry();
    }

    public void jumpToWaitInquiry() {
        Intent intent = new Intent();
        intent.setClass(activity, WaitInquiryActivity.class);
        // State 4 makes WaitInquiryActivity load the order info and show the
        // waiting-for-acceptance view, and "pay" sends its exit to HomeActivity. Finishing the
        // host afterwards takes the payment screen off the back stack.
        intent.putExtra("state", 4);
        intent.putExtra("from", "pay");
        intent.putExtra("orderId", orderId);
        startActivity(intent);
        activity.finish();
    }
}
