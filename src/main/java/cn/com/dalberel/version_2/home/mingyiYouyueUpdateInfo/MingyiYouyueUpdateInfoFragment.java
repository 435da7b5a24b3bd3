/*
 * Order-details form for an appointment, built on BaseUpdateDataFragment. The host activity first
 * pushes the order ids through setOrderParams, onInit relabels the submit button and builds a
 * presenter, and onSubmit sends the user's form input plus those ids to presenter.submitOrder.
 * startPayActivity opens the payment screen with the order id and display data. If setOrderParams
 * has not run before submit, the ids sent are null.
 */
package cn.com.dalberel.version_2.home.mingyiYouyueUpdateInfo;

import android.content.Intent;
import android.view.View;

import cn.com.dalberel.version_2.home.baseUpdateData.BaseUpdateDataFragment;
import cn.com.dalberel.version_2.home.mingyiyouyuepay.MingYiyouYuePayActivity;

public class MingyiYouyueUpdateInfoFragment extends BaseUpdateDataFragment {

    public MingyiYouyueUpdateInfoPresenter presenter;

    private String serviceItemId;


    private String date;

    private String serverTitle;

    private String addsId;


    private String handUrl;
    private String doctorName;
    private String originalPriceNoStr;

    /**
     * timeIndex is stored as serverTitle, and originalPriceNoStr is kept only to pass on unchanged
     * to the payment screen.
     */
    public void setOrderParams(String serviceItemId, String addsId, String date, String timeIndex, String handUrl, String doctorName, String originalPriceNoStr) {
        this.serviceItemId = serviceItemId;
        this.addsId = addsId;
        this.date = date;
        serverTitle = timeIndex;
        this.handUrl = handUrl;
        this.doctorName = doctorName;
        this.originalPriceNoStr = originalPriceNoStr;
    }

    @Override
    public int getTipsVisibility() {
        return View.GONE;
    }

    @Override
    public void onInit() {
        getSubmitButton().setText("立即咨询");
        // The cast requires the host activity to be MingyiYouyueUpdateInfoActivity; any other host
        // throws ClassCastException here.
        presenter = new MingyiYouyueUpdateInfoPresenter((MingyiYouyueUpdateInfoActivity) getActivity());
    }

    @Override
    public void onSubmit(View view) {
        // personId, descriptionEdit, phoneEdit and getImagePaths come from the base form; the ids
        // come from setOrderParams.
        presenter.submitOrder(serviceItemId, personId, descriptionEdit.getText().toString(), phoneEdit.getText().toString(), getImagePaths(), addsId, date, serverTitle, new
                SubmitOrderCallback(this));

    }

    /**
     * These extra keys are the ones MingYiyouYuePayFragment reads back from its host activity's
     * intent in onInit.
     */
    public void startPayActivity(String orderId) {
        Intent intent = new Intent(getActivity(), MingYiyouYuePayActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("handUrl", handUrl);
        intent.putExtra("doctorName", doctorName);
        intent.putExtra("originalPriceNoStr", originalPriceNoStr);
        startActivity(intent);
    }
}
