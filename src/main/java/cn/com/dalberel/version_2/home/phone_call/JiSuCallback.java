/*
 * Handles the new quick-call order: the loading dialog closes on every path, success hands the
 * order id in obj to the host's waiting step, and refusal or failure re-enables submit; a refusal
 * also shows the server message.
 */
package cn.com.dalberel.version_2.home.phone_call;

import cn.com.dalberel.base.bean.RequestData;
import cn.com.dalberel.base.callBack.OneModelCallBack;
import cn.com.dalberel.base.code.RequestCode;
import cn.com.dalberel.base.utils.ContextUtils;
import cn.com.dalberel.version_2.home.baseUpdateData.UpdateDataListener;

import okhttp3.Call;

/**
 * The new quick-call order: its id moves the host to the waiting step; a refusal keeps the form.
 */
public class JiSuCallback extends OneModelCallBack<RequestData> {
    private final PhoneJiSuFragment fragment;

    public JiSuCallback(PhoneJiSuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Class<RequestData> getModel() {
        return RequestData.class;
    }

    @Override
    public void onResponse(RequestData m) {
        fragment.loadingDialog.dismiss();
        // fragment.listener must implement UpdateDataListener, or the cast on the next line
        // throws.
        if (m.code == RequestCode.SUCCESS) {
            ((UpdateDataListener) fragment.listener).showWaitingFragment(m.obj);
        } else {
            fragment.enableSubmit();
            ContextUtils.showToast(m.msg);
        }
    }

    @Override
    public void onError(Call call, Exception e) {
        fragment.loadingDialog.dismiss();
        fragment.enableSubmit();
        // Cleanup runs before the base error handling.
        super.onError(call, e);
    }
}
