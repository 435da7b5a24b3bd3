/*
 * Submits an account activation request that pairs the stored user id with an enterprise code and
 * an employee identifier. It then maps the server's reply onto the MineActivationImp callbacks.
 * Success carries no message, and failure forwards the server's msg. A disabled-account code drops
 * the saved token and asks the user to log in again. Every response is logged before it is
 * checked, and codes outside these three trigger no callback.
 */
package cn.com.dalberel.MineHome.presenter;

import cn.com.dalberel.MineHome.activity.MineActivationActivity;
import cn.com.dalberel.MineHome.imp.MineActivationImp;
import cn.com.dalberel.base.BaseSharePUtils.UserInfoShareP;
import cn.com.dalberel.base.LJHYHttpUtils.HttpUtils;
import cn.com.dalberel.base.MVP.BaseMVPPresenter;
import cn.com.dalberel.base.bean.RequestData;
import cn.com.dalberel.base.callBack.OneModelCallBack;
import cn.com.dalberel.base.code.RequestCode;
import cn.com.dalberel.base.utils.LogUtils;
import cn.com.dalberel.base.utils.RequestUtils;

import java.util.HashMap;
import java.util.Map;

public class MineActivationPresenter extends BaseMVPPresenter<MineActivationActivity> {

    private MineActivationImp mMineActivation;

    public MineActivationPresenter(MineActivationImp mMineActivation) {
        this.mMineActivation = mMineActivation;
    }


    public void submitActivation(String enterprise_code, String email_or_number) {
        String userId = UserInfoShareP.getSp().getString("id");
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        // The second argument, which may be an email or a number, is sent as employeeCode, while
        // the first goes out as companyId.
        map.put("employeeCode", email_or_number);
        map.put("companyId", enterprise_code);
        HttpUtils.post(RequestUtils.ACTIVE, map, new OneModelCallBack<RequestData>() {

            @Override
            public void onResponse(RequestData response) {
                // The response is logged for every code, including ones that reach no branch
                // below.
                LogUtils.i(response);
                if (response.code == RequestCode.SUCCESS) {
                    mMineActivation.success();
                } else if (RequestCode.FAIL == response.code) {
                    mMineActivation.failed(response.msg);
                } else if (RequestCode.DISABLEDOUT == response.code) {
                    UserInfoShareP.removeKey("token");
                    mMineActivation.againLogin();
                }
            }

            @Override
            public Class<RequestData> getModel() {
                return RequestData.class;
            }
        });
    }

}
