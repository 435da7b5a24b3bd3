/*
 * Handles the quick-call status reply for ServerHomeFragment: a success code opens
 * PhoneCallActivity, and any other code shows the server's message as a toast.
 */
package cn.com.dalberel.version_2.home.fragmentHome;

import android.content.Intent;

import cn.com.dalberel.base.baseModel.ResgistModel;
import cn.com.dalberel.base.callBack.OneModelCallBack;
import cn.com.dalberel.base.code.RequestCode;
import cn.com.dalberel.base.utils.ToastUtil;
import cn.com.dalberel.version_2.home.phone_call.PhoneCallActivity;

/**
 * The quick-call service status: open leads to the quick-call form, otherwise the server's reason
 * is shown.
 */
public class ServiceStatusCallback extends OneModelCallBack<ResgistModel> {
    private final ServerHomeFragment fragment;

    public ServiceStatusCallback(ServerHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Class<ResgistModel> getModel() {
        return ResgistModel.class;
    }

    @Override
    public void onResponse(ResgistModel response) {
        // Both the Intent and startActivity need an attached fragment, so a reply that arrives
        // after detaching is dropped.
        if (fragment.getActivity() == null) {
            return;
        }
        // Only RequestCode.SUCCESS counts as open; every other code ends in the toast, whatever
        // its value.
        if (response.getCode() == RequestCode.SUCCESS) {
            fragment.startActivity(new Intent(fragment.getActivity(), PhoneCallActivity.class));
        } else {
            ToastUtil.show(response.getMsg(), 2);
        }
    }
}
