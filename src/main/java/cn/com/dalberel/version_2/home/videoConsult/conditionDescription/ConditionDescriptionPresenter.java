/*
 * Sends two requests for ConditionDescriptionActivity and always answers it, either through a
 * result method or through showError. The identity record comes back together with the caller's
 * tag, so the activity can tell which action asked for it. The order goes out as four fields plus
 * the pictures in one postFiles call, and its returned obj goes to onOrderCreated.
 */
package cn.com.dalberel.version_2.home.videoConsult.conditionDescription;

import cn.com.dalberel.base.bean.RequestData;
import cn.com.dalberel.base.callBack.OneModelCallBack;
import cn.com.dalberel.base.code.RequestCode;
import cn.com.dalberel.base.http.HttpUtils;
import cn.com.dalberel.base.mvp.BasePresenter;
import cn.com.dalberel.base.utils.ApiConfig;
import cn.com.dalberel.version_2.home.fragmentMine.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * The condition form's server calls: the user's identity record, and the new video order.
 */
public class ConditionDescriptionPresenter extends BasePresenter {
    /**
     * Kept typed so the callbacks can call the activity's methods without casting view.
     */
    private final ConditionDescriptionActivity activity;

    public ConditionDescriptionPresenter(ConditionDescriptionActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /** The tag comes back with the record to ConditionDescriptionActivity.handleAction. */
    public void loadUserInfo(final String tag) {
        HttpUtils.sendRequest(ApiConfig.USER_INFO_URL, null, new OneModelCallBack<UserInfo>() {
            @Override
            public Class<UserInfo> getModel() {
                return UserInfo.class;
            }

            @Override
            public void onResponse(UserInfo m) {
                // getCode() decides the outcome, and the record itself is handed on with the tag.
                if (m.getCode() == RequestCode.SUCCESS) {
                    activity.handleAction(m, tag);
                } else {
                    // A refusal without its own message falls back to the same fixed text that
                    // transport errors use.
                    activity.showError(m.getMsg() == null ? "请求数据失败" : m.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                activity.showError("请求数据失败");
            }
        });
    }

    public void createOrder(String departId, String personId, String desc, String phone, ArrayList<String> files) {
        Map<String, String> params = new HashMap<>();
        params.put("departId", departId);
        params.put("personId", personId);
        params.put("orderDesc", desc);
        params.put("contactPhone", phone);
        // The pictures and the fields go out together, so the order and its pictures arrive in one
        // request.
        HttpUtils.postFiles(ApiConfig.VIDEO_ORDER_URL, files, params, new OneModelCallBack<RequestData>() {
            @Override
            public Class<RequestData> getModel() {
                return RequestData.class;
            }

            @Override
            public void onResponse(RequestData m) {
                // On success, the returned obj is handed on. Any other code shows the server's
                // msg.
                if (m.code == RequestCode.SUCCESS) {
                    activity.onOrderCreated(m.obj);
                } else {
                    activity.showError(m.msg);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // A transport error uses the fixed text, since there is no server message to show.
                activity.showError("请求数据失败");
            }
        });
    }
}
