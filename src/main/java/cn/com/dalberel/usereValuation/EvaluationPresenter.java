/*
 * Sends the evaluation screen's requests and hands each answer to UsereValuationActivity. start
 * fetches the tag lists. loadDoctorInfo fetches the doctor's header. submitEvaluation posts the
 * order's stars, text and tags. addConcern and cancelConcern follow or unfollow the doctor and
 * drop the answer. Only the failure paths of the header and submit requests close the shared
 * loading dialog through LoadingHelper. Their success paths only call the activity.
 */
package cn.com.dalberel.usereValuation;

import cn.com.dalberel.base.callBack.ListModelCallBack;
import cn.com.dalberel.base.callBack.OneModelCallBack;
import cn.com.dalberel.base.code.RequestCode;
import cn.com.dalberel.base.http.HttpUtils;
import cn.com.dalberel.base.mvp.BasePresenter;
import cn.com.dalberel.base.utils.ApiConfig;
import cn.com.dalberel.base.utils.ToastUtil;
import cn.com.dalberel.version_2.home.doctorWorkHome.DoctorWordModel;
import cn.com.dalberel.version_2.home.doctorWorkHome.OrderIdModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * The evaluation screen: the tags per star, the doctor's header, following and sending the
 * evaluation of the order.
 */
public class EvaluationPresenter extends BasePresenter {
    /**
     * The screen that every answer is delivered to. It is held for the presenter's whole lifetime,
     * so a late answer still reaches it.
     */
    private final UsereValuationActivity activity;

    public EvaluationPresenter(UsereValuationActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public void start() {
        // No parameters are sent. The answer is parsed as a list of TagListModel and passed whole
        // to the activity, with no code check.
        HttpUtils.sendRequest(ApiConfig.JUDGE_TAGS_URL, null, new ListModelCallBack<TagListModel>() {
            @Override
            public Class<TagListModel> getModel() {
                return TagListModel.class;
            }

            @Override
            public void onResponse(List<TagListModel> response) {
                activity.setTagList(response);
            }
        });
    }

    public void loadDoctorInfo(String doctorId) {
        // Sends only doctorId to the doctor-home endpoint. This is the same request the doctor's
        // page sends when it has no type.
        HttpUtils.sendRequest(ApiConfig.DOCTOR_HOME_URL, doctor(doctorId), new OneModelCallBack<DoctorWordModel>() {
            @Override
            public Class<DoctorWordModel> getModel() {
                return DoctorWordModel.class;
            }

            @Override
            public void onResponse(DoctorWordModel response) {
                // A parsed answer with any other code counts as a refusal and shows the server's
                // message.
                if (response.getCode() == RequestCode.SUCCESS) {
                    activity.showDoctorInfo(response);
                } else {
                    // The dialog is closed before the toast so the screen does not stay blocked
                    // after a refusal.
                    LoadingHelper.dismiss();
                    ToastUtil.show(response.getMsg());
                }
            }

            // A network or parse failure closes the dialog first, then lets the base callback do
            // its own handling.
            @Override
            public void onError(Call call, Exception e) {
                LoadingHelper.dismiss();
                super.onError(call, e);
            }
        });
    }

    /**
     * rating and tags are posted as text, exactly as the activity built them. Nothing here checks
     * them, so an empty tag string is sent as is.
     */
    public void submitEvaluation(String orderId, String content, String rating, String tags) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("judgeContent", content);
        params.put("judgeStar", rating);
        params.put("judgeTags", tags);
        // OrderIdModel is read only for its code and msg. On success the activity is told the
        // evaluation is stored.
        HttpUtils.post(ApiConfig.JUDGE_ADD_URL, params, new OneModelCallBack<OrderIdModel>() {
            @Override
            public Class<OrderIdModel> getModel() {
                return OrderIdModel.class;
            }

            @Override
            public void onResponse(OrderIdModel response) {
                if (response.getCode() == RequestCode.SUCCESS) {
                    activity.onEvaluationSubmitted();
                } else {
                    LoadingHelper.dismiss();
                    ToastUtil.show(response.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                LoadingHelper.dismiss();
                super.onError(call, e);
            }
        });
    }

    /**
     * The answer goes to Ignored and is dropped, so the screen's follow state never depends on it.
     */
    public void addConcern(String doctorId) {
        HttpUtils.post(ApiConfig.DOCTOR_FOLLOW_URL, doctor(doctorId), new Ignored());
    }

    public void cancelConcern(String doctorId) {
        HttpUtils.post(ApiConfig.DOCTOR_UNFOLLOW_URL, doctor(doctorId), new Ignored());
    }

    /**
     * Builds a fresh map on every call, so the header, follow and unfollow requests never share
     * one.
     */
    private static Map<String, String> doctor(String doctorId) {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        return params;
    }

    /** A follow's answer is not shown. */
    private static class Ignored extends OneModelCallBack<OrderIdModel> {
        @Override
        public Class<OrderIdModel> getModel() {
            return OrderIdModel.class;
        }

        /**
         * Empty, so neither success nor refusal changes the screen.
         */
        @Override
        public void onResponse(OrderIdModel response) {
        }
    }
}
