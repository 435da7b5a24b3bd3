/*
 * Wraps four quick-call requests for PhoneCallActivity. Each method only builds a URL or a small
 * field map and passes the caller's callback straight to HttpUtils, so all reply handling lives in
 * those callbacks. Nothing is kept between calls, so the methods need no particular order.
 */
package cn.com.dalberel.version_2.home.phone_call;

import cn.com.dalberel.base.http.HttpUtils;
import cn.com.dalberel.base.mvp.BasePresenter;
import cn.com.dalberel.base.utils.ApiConfig;

import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The quick call's server calls: the order with its pictures, the doctor who takes it, the user's
 * coupon for that doctor, and cancelling.
 */
public class PhoneCallHelper extends BasePresenter {

    public PhoneCallHelper(PhoneCallActivity activity) {
        super(activity);
    }

    public void submit(ArrayList<String> files, String personId, String phone, String description, JiSuCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("personId", personId);
        params.put("contactPhone", phone);
        params.put("orderDesc", description);
        // The picture paths and the three text fields go out together in one postFiles call, and
        // the order reply reaches JiSuCallback.
        HttpUtils.postFiles(ApiConfig.JISU_ORDER_URL, files, params, callback);
    }

    public void requestDoctorInfo(String doctorId, DoctorInfoCallback callback) {
        // The doctor id is appended directly to the URL, and no fields are sent.
        HttpUtils.sendRequest(ApiConfig.ORDER_DOCTOR_URL + doctorId, null, callback);
    }

    public void requestCoupon(String doctorId, YouHuiQuanCallback callback) {
        HttpUtils.sendRequest(ApiConfig.DOCTOR_COUPON_URL + doctorId, null, callback);
    }

    public void cancelOrder(String orderId, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        // The order id is sent twice: once appended to the cancel URL and once as the orderId
        // field.
        HttpUtils.request(ApiConfig.CANCEL_ORDER_URL + orderId, params, callback);
    }
}
