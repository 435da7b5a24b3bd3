/*
 * Posts the phone-consult order as form fields plus picture files through HttpUtils.postFiles, and
 * reports back through the inherited view field cast to PhoneZhiXunActivity. On a success code the
 * answer's obj goes to startPayPage; a refusal or a failed request both end in showPayError, with
 * the server message or a fixed request-failure text.
 */
package cn.com.dalberel.version_2.home.phoneZhiXun;

import cn.com.dalberel.base.bean.RequestData;
import cn.com.dalberel.base.callBack.OneModelCallBack;
import cn.com.dalberel.base.code.RequestCode;
import cn.com.dalberel.base.http.HttpUtils;
import cn.com.dalberel.base.mvp.BasePresenter;
import cn.com.dalberel.base.utils.ApiConfig;
import cn.com.dalberel.base.utils.UIUtils;
import cn.com.dalberel.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Creates the phone-consult order of a service item, with the pictures as file parts; the new
 * order's id opens the pay page, a refusal shows its message.
 */
public class PhoneZhiXunPresenter extends BasePresenter {

    public PhoneZhiXunPresenter(PhoneZhiXunActivity activity) {
        super(activity);
    }

    public void submit(String serviceItemId, String personId, String description, String phone, ArrayList<String> files) {
        Map<String, String> params = new HashMap<>();
        params.put("serviceItemId", serviceItemId);
        params.put("personId", personId);
        params.put("orderDesc", description);
        params.put("contactPhone", phone);
        // The anonymous callback reads view only when the answer arrives, so it uses the
        // presenter's view at that moment, not at submit time.
        HttpUtils.postFiles(ApiConfig.PHONE_ORDER_URL, files, params, new OneModelCallBack<RequestData>() {
            @Override
            public Class<RequestData> getModel() {
                return RequestData.class;
            }

            @Override
            public void onResponse(RequestData response) {
                PhoneZhiXunActivity activity = (PhoneZhiXunActivity) view;
                // A null view means there is no screen to update, so the answer is dropped.
                if (activity == null) {
                    return;
                }
                if (response.code == RequestCode.SUCCESS) {
                    activity.startPayPage(response.obj);
                } else {
                    activity.showPayError(response.msg);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                if (view != null) {
                    ((PhoneZhiXunActivity) view).showPayError(UIUtils.getString(R.string.Request_data));
                }
            }
        });
    }
}
