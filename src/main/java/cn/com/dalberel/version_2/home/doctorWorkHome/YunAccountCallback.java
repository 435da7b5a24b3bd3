/*
 * Handles the reply to a doctor lookup made for the doctor page. The reply only decides whether to
 * go on. The chat is opened with the account, id and name from the page's own DoctorWordModel. The
 * loading dialog is closed on every path.
 */
package cn.com.dalberel.version_2.home.doctorWorkHome;

import android.content.Intent;

import cn.com.dalberel.base.callBack.OneModelCallBack;
import cn.com.dalberel.base.chat.ChatActivity;
import cn.com.dalberel.base.utils.ToastUtils;
import cn.com.dalberel.version_2.home.baseDoctorList.BaseDoctorListModel;

import okhttp3.Call;

/** The doctor behind the page's chat account: opens the chat with that doctor. */
public class YunAccountCallback extends OneModelCallBack<BaseDoctorListModel> {
    private final DoctorWorkHomeActivity activity;
    private final DoctorWordModel model;

    public YunAccountCallback(DoctorWorkHomeActivity activity, DoctorWordModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public Class<BaseDoctorListModel> getModel() {
        return BaseDoctorListModel.class;
    }

    @Override
    public void onResponse(BaseDoctorListModel response) {
        LoadingDialogUtil.dismiss();
        // An absent or empty doctor list stops here and shows the server's message, or a fixed
        // fallback text when msg is null.
        if (response.getDoctorList() == null || response.getDoctorList().isEmpty()) {
            ToastUtils.showShort(response.getMsg() == null ? "未找到医生" : response.getMsg());
            return;
        }
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("userId", model.getYunAccount());
        // chatType 1 is passed as given to ChatActivity, with userId set to the model's yun
        // account.
        intent.putExtra("chatType", 1);
        intent.putExtra("doctorId", model.getDoctorId());
        intent.putExtra("titleName", model.getDoctorName());
        activity.startActivity(intent);
    }

    @Override
    public void onError(Call call, Exception e) {
        LoadingDialogUtil.dismiss();
        super.onError(call, e);
    }
}
