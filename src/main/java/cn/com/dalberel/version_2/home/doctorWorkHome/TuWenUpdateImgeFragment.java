/*
 * Form that submits a text-and-image consultation order and can then open its chat. onSubmit posts
 * the description, patient id and picked images to the order URL of GlobalData.doctorId, and
 * SubmitOrderCallback receives the fragment. openChat starts ChatActivity for
 * GlobalData.yunAccount with a consult title and the same images. Both GlobalData values are set
 * by DoctorWorkHomeActivity.goPhonePay, so that must run first.
 */
package cn.com.dalberel.version_2.home.doctorWorkHome;

import android.content.Intent;
import android.view.View;

import cn.com.dalberel.base.chat.ChatActivity;
import cn.com.dalberel.base.data.GlobalData;
import cn.com.dalberel.base.http.HttpUtils;
import cn.com.dalberel.base.utils.ApiConfig;
import cn.com.dalberel.base.utils.ContextUtils;
import cn.com.dalberel.base.utils.DateUtil;
import cn.com.dalberel.version_2.home.baseUpdateData.BaseUpdateDataFragment;

import java.util.HashMap;
import java.util.Map;

public class TuWenUpdateImgeFragment extends BaseUpdateDataFragment {

    @Override
    public void onInit() {
        // The tips and phone rows are hidden by the two visibility overrides below, and the phone
        // field is given a fixed value here.
        getSubmitButton().setText("发送给医生");
        phoneEdit.setText("13711111111");
    }

    @Override
    public int getTipsVisibility() {
        return View.GONE;
    }

    @Override
    public int getPhoneNumVisibility() {
        return View.GONE;
    }

    @Override
    public void onSubmit(View view) {

        // The images go as files alongside these form fields.
        Map<String,String> params=new HashMap<>();
        params.put("personId",personId);
        params.put("orderDesc",descriptionEdit.getText().toString());


        HttpUtils.postFiles(ApiConfig.TUWEN_ORDER_URL +GlobalData.doctorId,getImagePaths(),params,new SubmitOrderCallback(this));
    }
    public void openChat(){
        Intent intent =new Intent(ContextUtils.getContext(), ChatActivity.class);
        intent.putExtra("userId", GlobalData.yunAccount);
        intent.putExtra("chatType", 1);
        intent.putExtra("userId", GlobalData.yunAccount);
        // The consult title joins the description with the patient name, sex and formatted date.
        intent.putExtra("consultTitle", String.format("您好，我想咨询的是:%s (%s,%s,%s)",descriptionEdit.getText().toString(),patientName,sex, DateUtil.formatDate(date)));
        intent.putExtra("doctorId",GlobalData.doctorId);
        intent.putExtra("type", 4);
        intent.putExtra("endTime",48);
        // Passes the same image paths that onSubmit uploaded.
        intent.putStringArrayListExtra("consultationFile",getImagePaths());
        startActivity(intent);
    }
}
