/*
 * Sends the user's feedback text to the server and reports the result back to the screen through
 * the FeedbbackImp callback. The user id comes from the shared user-info preferences. The response
 * code decides which callback runs: success and failure pass along the server message. A
 * disabled-account code clears the stored token and asks for a new login. Any other code triggers
 * no callback.
 */
package cn.com.dalberel.MineHome.presenter;

import cn.com.dalberel.MineHome.activity.FeedbbackActivity;
import cn.com.dalberel.MineHome.imp.FeedbbackImp;
import cn.com.dalberel.base.BaseSharePUtils.UserInfoShareP;
import cn.com.dalberel.base.LJHYHttpUtils.HttpUtils;
import cn.com.dalberel.base.MVP.BaseMVPPresenter;
import cn.com.dalberel.base.bean.RequestData;
import cn.com.dalberel.base.callBack.OneModelCallBack;
import cn.com.dalberel.base.code.RequestCode;
import cn.com.dalberel.base.utils.RequestUtils;

import java.util.HashMap;
import java.util.Map;

public class FeedbbackPresenter extends BaseMVPPresenter<FeedbbackActivity> {

    private FeedbbackImp mFeedbbackImp;

    public FeedbbackPresenter(FeedbbackImp feedbbackImp) {
        mFeedbbackImp = feedbbackImp;
    }


    public void submitFeedbback(String content) {
        // The id is read at call time, so it reflects whichever user is stored when feedback is
        // submitted.
        String userId = UserInfoShareP.getSp().getString("id");
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("feedbackContent", content);
        HttpUtils.post(RequestUtils.FEEDBACK, map, new OneModelCallBack<RequestData>() {

            @Override
            public void onResponse(RequestData response) {
                if (response.code == RequestCode.SUCCESS) {
                    mFeedbbackImp.success(response.msg);
                } else if (RequestCode.FAIL == response.code) {
                    mFeedbbackImp.failed(response.msg);
                } else if (RequestCode.DISABLEDOUT == response.code) {
                    // The token is removed before againLogin runs, so the login flow starts
                    // without a stored session.
                    UserInfoShareP.removeKey("token");
                    mFeedbbackImp.againLogin();
                }
            }

            @Override
            public Class<RequestData> getModel() {
                return RequestData.class;
            }
        });
    }
}
