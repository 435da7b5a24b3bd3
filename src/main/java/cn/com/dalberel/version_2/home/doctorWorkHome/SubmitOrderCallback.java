/*
 * Handles the reply to the picture-and-text upload for its fragment. Both outcomes close the
 * fragment's loading dialog before anything else, so neither leaves it on screen.
 */
package cn.com.dalberel.version_2.home.doctorWorkHome;

import cn.com.dalberel.base.baseModel.ResgistModel;
import cn.com.dalberel.base.callBack.OneModelCallBack;
import cn.com.dalberel.base.code.RequestCode;
import cn.com.dalberel.base.utils.ToastUtil;

import okhttp3.Call;

/**
 * 图文咨询资料上传的结果: 成功时打开与医生的聊天; 否则恢复提交按钮并显示消息。
 */
public class SubmitOrderCallback extends OneModelCallBack<ResgistModel> {

    private final TuWenUpdateImgeFragment fragment;

    public SubmitOrderCallback(TuWenUpdateImgeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Class<ResgistModel> getModel() {
        return ResgistModel.class;
    }

    @Override
    public void onError(Call call, Exception e) {
        fragment.loadingDialog.dismiss();
        // The submit button is re-enabled after a network error as well as after a refused reply,
        // so the user can send again; super then does the base error handling.
        fragment.enableSubmit();
        super.onError(call, e);
    }

    @Override
    public void onResponse(ResgistModel m) {
        fragment.loadingDialog.dismiss();
        if (m.getCode() == RequestCode.SUCCESS) {
            fragment.openChat();
        } else {
            fragment.enableSubmit();
            ToastUtil.show(m.getMsg());
        }
    }
}
