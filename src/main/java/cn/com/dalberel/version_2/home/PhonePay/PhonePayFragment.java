/*
 * Fills the shared payment form with the doctor, service and price carried by the host activity's
 * intent, and records in the static PayState whether the order is a picture-and-text consult or a
 * call-type one. onInit reads the extras and sets PayState before anything is paid. onPaid later
 * reads PayState back to decide whether to open the consult form. onCouponApplied recomputes the
 * payable amount from the stored plain price. It also shows the pay layout that the base class
 * hides by default.
 */
package cn.com.dalberel.version_2.home.PhonePay;

import android.content.Intent;
import android.view.View;

import cn.com.dalberel.base.pay.PayState;
import cn.com.dalberel.version_2.home.basePayFragment.BasePayFragment;
import cn.com.dalberel.version_2.home.doctorWorkHome.TuWenUpdateImgeActivity;

public class PhonePayFragment extends BasePayFragment {

    private String doctorNameText;
    private String priceText, priceWithUnit;
    private boolean graphicConsult = false;
    private String doctorTitleText, handUrl, serviceTitle;

    @Override
    public void onCouponApplied(String couponAmount) {
        // couponAmount is divided by 100 before it is subtracted, so price "30" with coupon "500"
        // gives "25.00". A result below zero shows as "0.00". priceText keeps the order's price,
        // so each call starts from it. A null or non-numeric price or amount throws
        // NumberFormatException.
        double fee = Double.valueOf(priceText) - Double.valueOf(couponAmount) / 100;
        String amount = String.format("%.2f", fee < 0 ? 0 : fee);
        couponText.setText(String.format("优惠%.2f元", Double.valueOf(couponAmount) / 100));
        amountText.setText(amount);
    }


    @Override
    public void onInit() {
        // The base class already dismissed this dialog before calling onInit; calling dismiss
        // again here repeats that step.
        loadingDialog.dismiss();
        doctorNameText = hostIntent().getStringExtra("doctorName");
        priceWithUnit = hostIntent().getStringExtra("originalPrice");
        // Plain numeric price, kept apart from the unit-bearing text above because onCouponApplied
        // parses it with Double.valueOf.
        priceText = hostIntent().getStringExtra("originalPriceNoStr");
        orderId = hostIntent().getStringExtra("orderId");
        handUrl = hostIntent().getStringExtra("handUrl");
        doctorTitleText = hostIntent().getStringExtra("doctortitle");
        serviceTitle = hostIntent().getStringExtra("serverTitle");
        graphicConsult = hostIntent().getBooleanExtra("isTuWen", false);
        String tishi = hostIntent().getStringExtra("tishi");
        if (tishi != null) {
            payContent.setText(tishi);
        }
        if (graphicConsult) {
            // Only the picture-and-text branch stores orderId in PayState, because onPaid reads it
            // from there to open the consult form after payment.
            PayState.consultType = 1;
            PayState.orderId = orderId;
        } else {
            PayState.consultType = 0;
            // When the intent carries no playType, it falls back to 2.
            int playType = hostIntent().getIntExtra("playType", 2);
            PayState.playType = playType;
        }
        payAvatar.setURL(handUrl);
        payDoctorTitle.setText(doctorNameText);
        payDoctorName.setText(serviceTitle);
        payAmount.setText(priceText + "元");
        // Starts at the full price and is overwritten only when a coupon is applied.
        amountText.setText(priceText);
    }

    private Intent hostIntent() {
        // getActivity() returns null once the fragment is detached, so a call in that state throws
        // NullPointerException.
        return getActivity().getIntent();
    }

    /** A paid picture-and-text order goes on to its consult form. */
    @Override
    public void onPaid() {
        if (PayState.consultType == 1) {
            startActivity(new Intent(getActivity(), TuWenUpdateImgeActivity.class).putExtra("orderId", PayState.orderId));
        }
        super.onPaid();
    }

    @Override
    public int getPayLayoutVisibility() {
        // Overrides the base default of GONE so the pay summary section is shown.
        return View.VISIBLE;
    }
}
