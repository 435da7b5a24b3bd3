/*
 * Hosts the phone consultation form and carries the doctor and service details from its launch
 * intent on to the payment screen. onCreate copies the extras into fields and finds the form
 * fragment in the layout. newPresenter supplies the presenter that the fragment submits through.
 * startPayPage receives an order id and showPayError receives a message. Each of them calls the
 * fragment's onSubmitFinished to release the pending form.
 */
package cn.com.dalberel.version_2.home.phoneZhiXun;

import android.content.Intent;
import android.os.Bundle;

import cn.com.dalberel.R;
import cn.com.dalberel.base.mvp.BasePresenter;
import cn.com.dalberel.base.mvp.BaseMvpActivity;
import cn.com.dalberel.base.utils.ContextUtils;
import cn.com.dalberel.version_2.home.PhonePay.PhonePayActivity;

public class PhoneZhiXunActivity extends BaseMvpActivity {


    /**
     * Public because PhoneZhiFuFragment reads it directly when submitting.
     */
    public String serviceItemId;
    private PhoneZhiFuFragment payFragment;
    private String originalPrice, handUrl, doctorTitle, serverTitle, timelen,doctorName;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_zixun);

        serviceItemId = getIntent().getStringExtra("serviceItemId");
        originalPrice = getIntent().getStringExtra("originalPrice");
        handUrl = getIntent().getStringExtra("handUrl");
        // The extra key is lowercase "doctortitle", and startPayPage writes it back under that
        // same key.
        doctorTitle = getIntent().getStringExtra("doctortitle");
        serverTitle = getIntent().getStringExtra("serverTitle");
        timelen = getIntent().getStringExtra("timelen");
        doctorName = getIntent().getStringExtra("doctorName");
        // This must come after setContentView so the fragment declared by the layout can be found
        // by id.
        payFragment = (PhoneZhiFuFragment) getSupportFragmentManager().findFragmentById(R.id.f_zhifu);
    }

    protected PhoneZhiXunPresenter newPresenter() {
       return new PhoneZhiXunPresenter(this);
    }

    public void startPayPage(String orderId) {
        Intent intent = new Intent(this, PhonePayActivity.class);
        intent.putExtra("originalPrice", originalPrice);
        // The same price string is forwarded under both keys.
        intent.putExtra("originalPriceNoStr", originalPrice);
        intent.putExtra("orderId", orderId);
        intent.putExtra("handUrl", handUrl);
        intent.putExtra("doctortitle", doctorTitle);
        intent.putExtra("serverTitle", serverTitle);
        intent.putExtra("doctorName",doctorName);
        intent.putExtra("timelen", timelen);
        intent.putExtra("playType", 2);
        startActivity(intent);
        // Runs after startActivity, so the form's loading dialog closes as the payment screen is
        // launched.
        payFragment.onSubmitFinished();
    }

    public void showPayError(String message) {
        payFragment.onSubmitFinished();
        ContextUtils.showToast(message);
    }
}
