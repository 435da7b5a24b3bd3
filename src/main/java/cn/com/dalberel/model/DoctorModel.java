/*
 * Sends the log-in user's doctor and report requests. Each method fills a parameter map and hands
 * it, with the caller's callback, to HttpUtils.sendRequest. The answer reaches that callback
 * without any parsing here.
 */
package cn.com.dalberel.model;

import cn.com.dalberel.base.http.HttpUtils;
import cn.com.dalberel.base.utils.ApiConfig;

import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * The doctor lists of the log-in user: served me (type 1), followed (type 2), my reports, and the
 * doctor behind a chat account.
 */
public class DoctorModel {

    /**
     * type picks the list and page the page number; both are sent as they are.
     */
    public void getDoctorList(int type, int page, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("page", page);
        HttpUtils.sendRequest(ApiConfig.MY_DOCTORS_URL, params, callback);
    }

    public void getReportList(int page, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        HttpUtils.sendRequest(ApiConfig.MY_REPORTS_URL, params, callback);
    }

    /**
     * type and yunAccount are sent together to find the doctor behind that chat account.
     */
    public void getDoctorInfo(int type, String yunAccount, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("yunAccount", yunAccount);
        HttpUtils.sendRequest(ApiConfig.CHAT_DOCTOR_URL, params, callback);
    }
}
