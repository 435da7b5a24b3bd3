/*
 * Handles two settings actions through SettingImp: logging out on the server and checking the app
 * version. Logout sends the stored user id in the request path. It then clears the saved token for
 * every response, whatever code comes back. The version check asks about app type 1. On success,
 * it stores a full update URL built from the host URL, and any other code is reported as a
 * version-check error.
 */
package cn.com.dalberel.MineHome.presenter;

import cn.com.dalberel.MineHome.activity.SettingActivity;
import cn.com.dalberel.MineHome.imp.SettingImp;
import cn.com.dalberel.base.BaseSharePUtils.UserInfoShareP;
import cn.com.dalberel.base.LJHYHttpUtils.HttpUtils;
import cn.com.dalberel.base.MVP.BaseMVPPresenter;
import cn.com.dalberel.base.bean.RequestData;
import cn.com.dalberel.base.callBack.OneModelCallBack;
import cn.com.dalberel.base.code.RequestCode;
import cn.com.dalberel.base.utils.RequestUtils;

import java.util.HashMap;
import java.util.Map;

public class SettingPresenter extends BaseMVPPresenter<SettingActivity> {

    private SettingImp mSettingImp;

    public SettingPresenter(SettingImp settingImp) {
        mSettingImp = settingImp;
    }

    public void loginExit() {
        String userId = UserInfoShareP.getSp().getString("id");
        Map<String, String> map = new HashMap<>();
        // The map stays empty because the user id travels in the path, appended directly to
        // LOGOUT.
        HttpUtils.get(RequestUtils.LOGOUT + userId, map, new OneModelCallBack<RequestData>() {

            @Override
            public void onResponse(RequestData response) {
                if (response.code == RequestCode.SUCCESS) {
                    mSettingImp.success();
                } else if (RequestCode.FAIL == response.code) {
                    mSettingImp.failed(response.msg);
                } else if (RequestCode.DISABLEDOUT == response.code) {
                    UserInfoShareP.removeKey("token");
                    mSettingImp.againLogin();
                }
                // This removal runs after every branch, including success, failure and unknown
                // codes, so the local token is gone once any response arrives. On the
                // disabled-account path it follows the identical removal above.
                UserInfoShareP.removeKey("token");
            }

            @Override
            public Class<RequestData> getModel() {
                return RequestData.class;
            }
        });
    }

    public void updataApptype() {
        Map<String, String> map = new HashMap<>();
        // The app type is fixed at 1 and sent as a query parameter of the GET request.
        map.put("appType", "1");
        HttpUtils.get(RequestUtils.appType, map, new OneModelCallBack<RequestData>() {

            @Override
            public void onResponse(RequestData response) {
                if (response.code == RequestCode.SUCCESS) {
                    // The view gets the whole response before the update URL is cached, so it
                    // should read appUpdateUrl from the response instead of the preferences.
                    mSettingImp.updataApptype(response);
                    // The text doctor is stripped from the host URL before the relative update
                    // path is appended, the same prefix rule used for the head image.
                    UserInfoShareP.getSp().putDate("appUpdateUrl", UserInfoShareP.getSp().getString("hostUrl").replaceAll(
                            "doctor", "") + response.appUpdateUrl);
                } else {
                    // Every code except success ends here, including the disabled-account code, so
                    // this path never triggers a new login.
                    mSettingImp.updataApptypeErr();
                }
            }

            @Override
            public Class getModel() {
                return RequestData.class;
            }
        });
    }
}
