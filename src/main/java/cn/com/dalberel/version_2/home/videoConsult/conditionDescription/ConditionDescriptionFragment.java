/*
 * Adds this screen's order logic to the shared update-data form. It must be hosted by
 * ConditionDescriptionActivity because it casts its context to that class to reach the presenter
 * and loading dialog. Submitting sends the stored department, the patient, the description, the
 * phone and the image paths to createOrder. navigateToPay then forwards the typed text, the stored
 * fee and the new order id to the payment screen.
 */
package cn.com.dalberel.version_2.home.videoConsult.conditionDescription;

import android.content.Intent;
import android.view.View;

import cn.com.dalberel.version_2.home.baseUpdateData.BaseUpdateDataFragment;
import cn.com.dalberel.version_2.home.videoConsult.videoConsultPay.VideoConsultPayActivity;

/**
 * 病情描述fragment
 */
public class ConditionDescriptionFragment extends BaseUpdateDataFragment {

    private String departId;//科室id
    private String charges;//费用

    @Override
    public void onSubmit(View v) {
        ((ConditionDescriptionPresenter)((ConditionDescriptionActivity)mContext).mvpPresenter).createOrder(departId, personId, descriptionEdit.getText().toString()
                , phoneEdit.getText().toString(), getImagePaths());
        enableSubmit();
    }

    /**
     * Must be called before onSubmit, or the order is created with a null department id.
     */
    public void setDepartInfo(String departId, String charges) {
        this.departId = departId;
        this.charges = charges;
    }

    //取出数据，跳转支付界面
    public void navigateToPay(String orderId){
        Intent intent = new Intent();
        intent.setClass(mContext, VideoConsultPayActivity.class);
        intent.putExtra("patientName", targetNameText.getText().toString());
        intent.putExtra("description", descriptionEdit.getText().toString());
        intent.putExtra("orderPrice", charges);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
    }

    @Override
    public void onIdentifyClick() {
        ((ConditionDescriptionActivity)mContext).loadingDialog.show(mContext);
        ((ConditionDescriptionPresenter)((ConditionDescriptionActivity)mContext).mvpPresenter).loadUserInfo("CLICK");
    }

    @Override
    public int getTipsVisibility() {
        // Hides the tips area of the shared form on this screen.
        return View.GONE;
    }



}
