/*
 * Posts the five identity fields to the user-info endpoint and reports the answer to
 * MyInfoActivity. Both success and refusal pass on the server's message. A failed request goes to
 * the base callback first, then the activity's loading dialog is dismissed.
 */
package cn.com.dalberel.version_2.home.MyInfoActivity;

import cn.com.dalberel.base.baseModel.ResgistModel;
import cn.com.dalberel.base.callBack.OneModelCallBack;
import cn.com.dalberel.base.code.RequestCode;
import cn.com.dalberel.base.http.HttpUtils;
import cn.com.dalberel.base.mvp.BasePresenter;
import cn.com.dalberel.base.utils.ApiConfig;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Saves the user's identity record on the server.
 */
public class MyInfoPresenter extends BasePresenter {
    private final MyInfoActivity activity;

    public MyInfoPresenter(MyInfoActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * No value is checked or trimmed here. Each argument is posted as given under its server key,
     * including empty or null ones.
     */
    public void submitUserInfo(String name, String birth, String addr, String sex, String idCard) {
        Map<String, String> params = new HashMap<>();
        params.put("userName", name);
        params.put("userBirth", birth);
        params.put("userAddr", addr);
        params.put("userSex", sex);
        params.put("userCardNo", idCard);
        HttpUtils.post(ApiConfig.USER_INFO_SAVE_URL, params, new OneModelCallBack<ResgistModel>() {
            @Override
            public Class<ResgistModel> getModel() {
                return ResgistModel.class;
            }

            @Override
            public void onResponse(ResgistModel response) {
                // Any code other than RequestCode.SUCCESS is a refusal. Both branches hand over
                // msg, so the activity decides what to show.
                if (response.getCode() == RequestCode.SUCCESS) {
                    activity.onSubmitSuccess(response.getMsg());
                } else {
                    activity.onSubmitFailure(response.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // The base handling runs before the dialog held by the activity is closed.
                super.onError(call, e);
                activity.loadingDialog.dismiss();
            }
        });
    }
}
