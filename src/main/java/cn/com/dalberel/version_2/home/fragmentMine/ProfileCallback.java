/*
 * Closes the loading dialog on every outcome of the profile request, then either toasts the
 * server's message or opens MyInfoActivity with the parsed UserInfo attached.
 */
package cn.com.dalberel.version_2.home.fragmentMine;

import android.content.Intent;

import cn.com.dalberel.base.callBack.OneModelCallBack;
import cn.com.dalberel.base.code.RequestCode;
import cn.com.dalberel.base.utils.ToastUtil;
import cn.com.dalberel.base.view.LoadingDialog;
import cn.com.dalberel.version_2.home.MyInfoActivity.MyInfoActivity;

import okhttp3.Call;

/** The profile: opens MyInfoActivity with it ("usr"). */
public class ProfileCallback extends OneModelCallBack<UserInfo> {
    private final MineFragment fragment;

    public ProfileCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Class<UserInfo> getModel() {
        return UserInfo.class;
    }

    @Override
    public void onResponse(UserInfo response) {
        LoadingDialog.dismiss();
        // A JSON parse failure in UserInfo sets the code to -1, so it is toasted here like any
        // refusal from the server.
        if (response.getCode() != RequestCode.SUCCESS) {
            ToastUtil.showText(response.getMsg());
        } else if (fragment.getActivity() != null) {
            fragment.startActivity(new Intent(fragment.getActivity(), MyInfoActivity.class).putExtra("usr", response));
        }
    }

    @Override
    public void onError(Call call, Exception e) {
        // The dialog is dismissed before the base error handling, so a network failure never
        // leaves the spinner showing.
        LoadingDialog.dismiss();
        super.onError(call, e);
    }
}
