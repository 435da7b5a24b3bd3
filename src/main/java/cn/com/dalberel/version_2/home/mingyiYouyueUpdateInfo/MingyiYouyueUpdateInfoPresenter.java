/*
 * Posts the appointment order as form fields plus the chosen files through HttpUtils.postFiles;
 * the answer goes only to the passed callback, so the presenter itself never touches the screen.
 */
package cn.com.dalberel.version_2.home.mingyiYouyueUpdateInfo;

import cn.com.dalberel.base.http.HttpUtils;
import cn.com.dalberel.base.mvp.BasePresenter;
import cn.com.dalberel.base.utils.ApiConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends the appointment order for the chosen day and slot, with the condition form.
 */
public class MingyiYouyueUpdateInfoPresenter extends BasePresenter {

    public MingyiYouyueUpdateInfoPresenter(MingyiYouyueUpdateInfoActivity activity) {
        super(activity);
    }

    /**
     * Field names are fixed by the server form: the description goes under orderDesc and the phone
     * under contactPhone, while addsId and timeIndex match the TimeSlot fields of the same names.
     */
    public void submitOrder(String serviceItemId, String personId, String desc, String phone, ArrayList<String> files,
                            String addsId, String date, String timeIndex, SubmitOrderCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("serviceItemId", serviceItemId);
        params.put("personId", personId);
        params.put("orderDesc", desc);
        params.put("contactPhone", phone);
        params.put("addsId", addsId);
        params.put("orderDate", date);
        params.put("timeIndex", timeIndex);
        HttpUtils.postFiles(ApiConfig.MINGYI_ORDER_URL, files, params, callback);
    }
}
