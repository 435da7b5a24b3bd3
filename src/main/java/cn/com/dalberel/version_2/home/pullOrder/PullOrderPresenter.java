/*
 * Sends the home-visit form as seven fields in one post and routes the reply back to
 * PullOrderActivity. On success, the returned obj goes to navigateToPay. A non-success code or a
 * transport error goes through refused instead, which closes the loading dialog, shows a toast and
 * has the activity re-check its submit button.
 */
package cn.com.dalberel.version_2.home.pullOrder;

import cn.com.dalberel.R;
import cn.com.dalberel.base.bean.RequestData;
import cn.com.dalberel.base.callBack.OneModelCallBack;
import cn.com.dalberel.base.code.RequestCode;
import cn.com.dalberel.base.http.HttpUtils;
import cn.com.dalberel.base.mvp.BasePresenter;
import cn.com.dalberel.base.utils.ApiConfig;
import cn.com.dalberel.base.utils.ContextUtils;
import cn.com.dalberel.base.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Creates the home-visit order; its id opens the pay page, a refusal shows its message and gives
 * the form back.
 */
public class PullOrderPresenter extends BasePresenter {

    public PullOrderPresenter(PullOrderActivity activity) {
        super(activity);
    }

    public void submitOrder(String serviceItemId, String personId, String symptom, String name, String phone,
                            String address, String time) {
        Map<String, String> params = new HashMap<>();
        params.put("serviceItemId", serviceItemId);
        params.put("personId", personId);
        params.put("orderDesc", symptom);
        params.put("contactName", name);
        params.put("contactPhone", phone);
        params.put("contactAddress", address);
        params.put("homeTime", time);
        // The callback is built inline so it can reach view and refused on this presenter.
        HttpUtils.post(ApiConfig.HOME_ORDER_URL, params, new OneModelCallBack<RequestData>() {
            @Override
            public Class<RequestData> getModel() {
                return RequestData.class;
            }

            @Override
            public void onResponse(RequestData response) {
                // The reply can arrive after the activity has gone. Then nothing runs, not even
                // the dismissal of the dialog.
                if (view == null) {
                    return;
                }
                if (response.code == RequestCode.SUCCESS) {
                    ((PullOrderActivity) view).navigateToPay(response.obj);
                } else {
                    // A refusal shows the server's own msg, while a transport failure shows the
                    // generic Request_data string.
                    refused(response.msg);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // Skips the toast and the cast when the screen no longer exists.
                if (view != null) {
                    refused(ContextUtils.getString(R.string.Request_data));
                }
            }
        });
    }

    /**
     * Both failure paths share this method. It casts view without a check, so each caller checks
     * view first.
     */
    private void refused(String msg) {
        LoadingDialog.dismiss();
        ContextUtils.showToast(msg);
        ((PullOrderActivity) view).updateSubmitState();
    }
}
