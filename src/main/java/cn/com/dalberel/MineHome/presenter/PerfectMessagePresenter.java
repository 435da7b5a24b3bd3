/*
 * Saves the user's completed profile to the server. On success, it copies the same values into the
 * local user-info preferences. The request always marks the user's status as 1. That status is
 * cached locally only when the server reports success, so a failed call leaves the local profile
 * unchanged. Failure messages go to the view, and a disabled-account code clears the token and
 * asks for a new login.
 */
package cn.com.dalberel.MineHome.presenter;

import cn.com.dalberel.MineHome.activity.PerfectMessageActivity;
import cn.com.dalberel.MineHome.imp.PerfectMessageImp;
import cn.com.dalberel.base.BaseSharePUtils.UserInfoShareP;
import cn.com.dalberel.base.LJHYHttpUtils.HttpUtils;
import cn.com.dalberel.base.MVP.BaseMVPPresenter;
import cn.com.dalberel.base.bean.RequestData;
import cn.com.dalberel.base.callBack.OneModelCallBack;
import cn.com.dalberel.base.code.RequestCode;
import cn.com.dalberel.base.utils.RequestUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class PerfectMessagePresenter extends BaseMVPPresenter<PerfectMessageActivity> {

    private PerfectMessageImp mPerfectMessage;

    public PerfectMessagePresenter(PerfectMessageImp mPerfectMessage) {
        this.mPerfectMessage = mPerfectMessage;
    }

    /**
     * Every argument must be non-null, because toString is called on each and throws on null.
     */
    public void submitPerfectMessage(String name, String cardNo, String indexSex, String time, String address) {
        Map<String, String> map = new HashMap<>();
        // The stored id is converted with toString as well, so a missing id would fail here in the
        // same way as a null argument.
        map.put("userId", UserInfoShareP.getSp().getString("id").toString());
        map.put("userName", name.toString());
        map.put("userCardNo", cardNo.toString());
        map.put("userSex", indexSex.toString());
        map.put("userBirth", time.toString());
        map.put("userAddr", address.toString());
        // The status is fixed at 1 for every submission, and the same value is cached on success
        // below.
        map.put("userStatus", "1");
        HttpUtils.post(RequestUtils.GETPERFECT, map, new OneModelCallBack<RequestData>() {

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
            }

            @Override
            public void onResponse(RequestData response) {
                if (response.code == RequestCode.SUCCESS) {
                    // The view is told of success before the values are cached, so a view reacting
                    // at once may still read the old preferences.
                    mPerfectMessage.success();
                    UserInfoShareP.getSp().putDate("userStatus", "1");
                    // The local keys differ from the request keys, for example username and sex
                    // instead of userName and userSex, so readers must use these names.
                    UserInfoShareP.getSp().putDate("username", name);
                    UserInfoShareP.getSp().putDate("userCardNo", cardNo);
                    UserInfoShareP.getSp().putDate("sex", indexSex);
                    UserInfoShareP.getSp().putDate("userBirth", time);
                    UserInfoShareP.getSp().putDate("userAddr", address);
                } else if (RequestCode.FAIL == response.code) {
                    mPerfectMessage.failed(response.msg);
                } else if (RequestCode.DISABLEDOUT == response.code) {
                    UserInfoShareP.removeKey("token");
                    // This runs after the token key is removed, so the new login starts with no
                    // stored token.
                    mPerfectMessage.againLogin();
                }
            }

            @Override
            public Class<RequestData> getModel() {
                return RequestData.class;
            }

        });
    }
}
