/*
 * Backs the user's home screen with two server calls. One fetches the user's profile, and the
 * other uploads a new head photo. Both calls read the user id from the user-info preferences at
 * call time. They share one parameter map held by the presenter, and each call clears it first.
 * After a successful photo upload, the returned relative URL is joined to the stored host URL. The
 * result is written to two places so later screens can show the new image.
 */
package cn.com.dalberel.MineHome.presenter;

import cn.com.dalberel.MineHome.activity.MineHomeActivity;
import cn.com.dalberel.MineHome.imp.MineHomeImp;
import cn.com.dalberel.base.BaseSharePUtils.UserInfoShareP;
import cn.com.dalberel.base.LJHYHttpUtils.HttpUtils;
import cn.com.dalberel.base.MVP.BaseMVPPresenter;
import cn.com.dalberel.base.baseModel.User;
import cn.com.dalberel.base.bean.RequestData;
import cn.com.dalberel.base.callBack.OneModelCallBack;
import cn.com.dalberel.base.code.RequestCode;
import cn.com.dalberel.base.utils.LogUtils;
import cn.com.dalberel.base.utils.RequestUtils;

import java.util.HashMap;
import java.util.Map;

public class MineHomePresenter extends BaseMVPPresenter<MineHomeActivity> {

    private MineHomeImp mMineHomeImp;
    /**
     * This map is reused by both requests, which is why each method clears it before filling it.
     */
    Map<String, String> map = new HashMap<>();
    /**
     * Read once when the presenter is built, so a phone number saved later is not seen here.
     */
    String phone = UserInfoShareP.getSp().getString("phone");

    public MineHomePresenter(MineHomeImp mineHomeImp) {
        mMineHomeImp = mineHomeImp;
    }


    public void getUser() {
        map.clear();
        String userId = UserInfoShareP.getSp().getString("id");
        // The user id is appended to the SHOW path, not sent as a parameter, so the map stays
        // empty for this request.
        HttpUtils.get(RequestUtils.SHOW + userId, map, new OneModelCallBack<User>() {

            @Override
            public void onResponse(User response) {
                // The fetched User is only logged, and nothing is passed to the view.
                LogUtils.i(response);
            }

            @Override
            public Class<User> getModel() {
                return User.class;
            }
        });
    }

    public void setImageUrl(String photoPath) {
        map.clear();
        String userId = UserInfoShareP.getSp().getString("id");
        map.put("userId", userId);

        HttpUtils.postFile(RequestUtils.GETPERFECT, photoPath, map, new OneModelCallBack<RequestData>() {

            @Override
            public void onResponse(RequestData response) {
                if (response.code == RequestCode.SUCCESS) {
                    // The view receives the bare relative URL, while the preferences below store
                    // it with a host prefix.
                    mMineHomeImp.success(response.url);
                    UserInfoShareP.getSp().putDate("headImag", UserInfoShareP.getSp().getString("hostUrl") + response.url);
                    // Unlike headImag above, this copy removes every occurrence of the text doctor
                    // from the host URL before appending the relative path.
                    UserInfoShareP.updateHandImage(UserInfoShareP.getSp().getString("hostUrl").replaceAll(
                            "doctor", "") + response.url);
                } else if (RequestCode.FAIL == response.code) {
                    mMineHomeImp.failed(response.msg);
                } else if (RequestCode.DISABLEDOUT == response.code) {
                    UserInfoShareP.removeKey("token");
                    mMineHomeImp.againLogin();
                }
            }

            @Override
            public Class<RequestData> getModel() {
                return RequestData.class;
            }
        });
    }

}
