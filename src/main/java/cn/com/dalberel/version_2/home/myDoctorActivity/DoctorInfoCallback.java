/*
 * Opens a chat once the doctor linked to a report is found. The loading dialog closes on every
 * path; if the fragment is no longer attached nothing else happens, an empty or missing doctor
 * list shows the server message or a fixed fallback, and otherwise the first doctor in the list is
 * the chat partner.
 */
package cn.com.dalberel.version_2.home.myDoctorActivity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import cn.com.dalberel.base.callBack.OneModelCallBack;
import cn.com.dalberel.base.chat.ChatActivity;
import cn.com.dalberel.base.utils.ToastUtils;
import cn.com.dalberel.base.view.LoadingDialog;
import cn.com.dalberel.version_2.home.baseDoctorList.BaseDoctorListModel;
import cn.com.dalberel.version_2.home.fragmentHome.DoctorItem;

import okhttp3.Call;

/** The doctor behind a report's chat account: opens the chat with that doctor. */
public class DoctorInfoCallback extends OneModelCallBack<BaseDoctorListModel> {
    private final Fragment fragment;
    private final MyReportBean bean;

    public DoctorInfoCallback(Fragment fragment, MyReportBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public Class<BaseDoctorListModel> getModel() {
        return BaseDoctorListModel.class;
    }

    @Override
    public void onResponse(BaseDoctorListModel response) {
        LoadingDialog.dismiss();
        // getActivity is null once the fragment is detached, and the Intent below needs that
        // context.
        if (fragment.getActivity() == null) {
            return;
        }
        if (response.getDoctorList() == null || response.getDoctorList().isEmpty()) {
            ToastUtils.showShort(response.getMsg() == null ? "未找到医生" : response.getMsg());
            return;
        }
        DoctorItem doctor = response.getDoctorList().get(0);
        Intent intent = new Intent(fragment.getActivity(), ChatActivity.class);
        // The chat is keyed by the report's chat account, while the first doctor supplies the id
        // and the title; chatType is always 1 here.
        intent.putExtra("userId", bean.getYunAccount());
        intent.putExtra("chatType", 1);
        intent.putExtra("doctorId", doctor.getDoctorId());
        intent.putExtra("titleName", doctor.getDoctorName());
        fragment.startActivity(intent);
    }

    @Override
    public void onError(Call call, Exception e) {
        LoadingDialog.dismiss();
        super.onError(call, e);
    }
}
