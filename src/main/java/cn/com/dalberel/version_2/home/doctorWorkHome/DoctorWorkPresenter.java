/*
 * Sends the doctor page's requests and reports each answer to DoctorWorkHomeActivity. Profile
 * loads go through one method with an optional type. Follow, unfollow and order creation share
 * OrderCallback, which acts only when built for an order. A new order's id goes to the pay screen,
 * and refusals go to showError. loginYunAccount leaves its answer to the caller's own callback.
 */
package cn.com.dalberel.version_2.home.doctorWorkHome;

import cn.com.dalberel.base.callBack.OneModelCallBack;
import cn.com.dalberel.base.code.RequestCode;
import cn.com.dalberel.base.http.HttpUtils;
import cn.com.dalberel.base.mvp.BasePresenter;
import cn.com.dalberel.base.utils.ApiConfig;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * The doctor's page: the relationship with the doctor, the profile, following, the
 * picture-and-text order and the doctor behind the chat account.
 */
public class DoctorWorkPresenter extends BasePresenter {
    private final DoctorWorkHomeActivity activity;

    public DoctorWorkPresenter(DoctorWorkHomeActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public void queryRelationship(String doctorId) {
        // The answer's data flag goes straight to onConcernResult, with no code check.
        HttpUtils.sendRequest(ApiConfig.DOCTOR_RELATION_URL, doctor(doctorId), new OneModelCallBack<RelationShipModel>() {
            @Override
            public Class<RelationShipModel> getModel() {
                return RelationShipModel.class;
            }

            @Override
            public void onResponse(RelationShipModel response) {
                activity.onConcernResult(response.isData());
            }
        });
    }

    public void loadDoctorInfo(String doctorId) {
        // Same as loadDoctorInfoByType, but no type key is sent.
        loadDoctorInfoByType(doctorId, null);
    }

    public void loadDoctorInfoByType(String doctorId, String type) {
        Map<String, String> params = doctor(doctorId);
        // A null type leaves the key out. Any other value is sent, even empty text.
        if (type != null) {
            params.put("type", type);
        }
        HttpUtils.sendRequest(ApiConfig.DOCTOR_HOME_URL, params, new OneModelCallBack<DoctorWordModel>() {
            @Override
            public Class<DoctorWordModel> getModel() {
                return DoctorWordModel.class;
            }

            @Override
            public void onResponse(DoctorWordModel response) {
                if (response.getCode() == RequestCode.SUCCESS) {
                    activity.showDoctorInfo(response);
                } else {
                    // Refusals go to the activity's showError rather than to a toast.
                    activity.showError(response.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // The dialog is closed only on this failure path. Both response branches just call
                // the activity.
                LoadingDialogUtil.dismiss();
                super.onError(call, e);
            }
        });
    }

    public void addConcern(String doctorId) {
        // With false, neither the answer nor a network failure reaches the page.
        HttpUtils.post(ApiConfig.DOCTOR_FOLLOW_URL, doctor(doctorId), new OrderCallback(false));
    }

    public void cancelConcern(String doctorId) {
        HttpUtils.post(ApiConfig.DOCTOR_UNFOLLOW_URL, doctor(doctorId), new OrderCallback(false));
    }

    public void createOrder(String serviceItemId) {
        Map<String, String> params = new HashMap<>();
        params.put("serviceItemId", serviceItemId);
        // With true, success opens the pay screen with the new orderId, and a refusal or network
        // failure calls showError.
        HttpUtils.post(ApiConfig.CONSULT_ORDER_URL, params, new OrderCallback(true));
    }

    public void loginYunAccount(int type, String yunAccount, YunAccountCallback callback) {
        // Values are typed as Object because type is an int. The map is sent as it is.
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("yunAccount", yunAccount);
        // The caller's callback receives the answer directly, with nothing checked here.
        HttpUtils.sendRequest(ApiConfig.CHAT_DOCTOR_URL, params, callback);
    }

    private static Map<String, String> doctor(String doctorId) {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        return params;
    }

    /** A new order goes to the pay screen, a refusal to showError; a follow's answer is not shown. */
    private class OrderCallback extends OneModelCallBack<OrderIdModel> {
        /**
         * True only for createOrder. Follow and unfollow requests pass false.
         */
        private final boolean order;

        OrderCallback(boolean order) {
            this.order = order;
        }

        @Override
        public Class<OrderIdModel> getModel() {
            return OrderIdModel.class;
        }

        @Override
        public void onResponse(OrderIdModel response) {
            // With order false both branches are skipped, so follow answers are dropped whatever
            // their code.
            if (order && response.getCode() == RequestCode.SUCCESS) {
                activity.goPhonePay(response.getOrderId());
            } else if (order) {
                activity.showError(response.getMsg());
            }
        }

        @Override
        public void onError(Call call, Exception e) {
            // Only orders show a fixed network-error message. The base handler is never called
            // here.
            if (order) {
                activity.showError("网络异常");
            }
        }
    }
}
