/*
 * Sends the log-out request and reduces every outcome to one int for
 * Setting2Activity.onLogoutResult. A parsed reply gives a code, and a transport error gives
 * REQUEST_FAILED.
 */
package cn.com.dalberel.version_2.home.setting;

import cn.com.dalberel.base.bean.RequestData;
import cn.com.dalberel.base.callBack.OneModelCallBack;
import cn.com.dalberel.base.code.RequestCode;
import cn.com.dalberel.base.http.HttpUtils;
import cn.com.dalberel.base.mvp.BasePresenter;
import cn.com.dalberel.base.utils.RequestUtils;

import okhttp3.Call;

/**
 * Log-out: tells the server, then hands Setting2Activity the result code (0: done).
 */
public class SettingPresenter extends BasePresenter {
    /** Any code but 0 reads as a refusal; this one stands for a failed request. */
    private static final int REQUEST_FAILED = -1;
    /**
     * Kept typed so the callbacks can call onLogoutResult without a cast. Whether the screen still
     * exists is still checked through view.
     */
    private final Setting2Activity activity;

    public SettingPresenter(Setting2Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void logout() {
        HttpUtils.sendRequest(RequestUtils.LOGOUT, null, new OneModelCallBack<RequestData>() {
            @Override
            public Class<RequestData> getModel() {
                return RequestData.class;
            }

            @Override
            public void onResponse(RequestData response) {
                // A non-success getCode() takes priority. For example, getCode() 7 sends 7, and
                // only a success getCode() passes the code field on.
                if (view != null) {
                    // An HTTP failure is kept in the model's own code, the server's answer in the field.
                    activity.onLogoutResult(response.getCode() != RequestCode.SUCCESS ? response.getCode() : response.code);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                if (view != null) {
                    // A lost connection therefore reads the same to the activity as a refusal from
                    // the server.
                    activity.onLogoutResult(REQUEST_FAILED);
                }
            }
        });
    }
}
