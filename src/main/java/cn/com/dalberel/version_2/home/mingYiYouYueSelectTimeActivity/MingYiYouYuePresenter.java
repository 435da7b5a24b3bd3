/*
 * Fetches two things for the time-selection screen: the doctor's bookable days, which go straight
 * back to the activity through onListLoaded, and one day's free slots, whose answer goes to
 * whatever callback the caller passes. Both requests send plain form fields through
 * HttpUtils.sendRequest, and the presenter keeps no state besides the activity it reports to.
 */
package cn.com.dalberel.version_2.home.mingYiYouYueSelectTimeActivity;

import cn.com.dalberel.base.callBack.ListModelCallBack;
import cn.com.dalberel.base.http.HttpUtils;
import cn.com.dalberel.base.mvp.BasePresenter;
import cn.com.dalberel.base.utils.ApiConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The doctor's bookable days and a day's free slots.
 */
public class MingYiYouYuePresenter extends BasePresenter {
    private final MingYiYouYueSelectTimeActivity activity;

    public MingYiYouYuePresenter(MingYiYouYueSelectTimeActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Sends only the doctor id; the parsed list, possibly empty, is handed to the activity
     * unchanged.
     */
    public void loadServiceItems(String doctorId) {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        HttpUtils.sendRequest(ApiConfig.MINGYI_DAYS_URL, params, new ListModelCallBack<MingYiYouYueSelectModel>() {
            @Override
            public Class<MingYiYouYueSelectModel> getModel() {
                return MingYiYouYueSelectModel.class;
            }

            @Override
            public void onResponse(List<MingYiYouYueSelectModel> response) {
                activity.onListLoaded(response);
            }
        });
    }

    /**
     * The callback, not the presenter, decides what the answer means; SlotCallback matches the
     * reply against the day's own strings.
     */
    public void loadTimes(String serviceItemId, String orderDate, SlotCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("serviceItemId", serviceItemId);
        params.put("orderDate", orderDate);
        HttpUtils.sendRequest(ApiConfig.MINGYI_SLOTS_URL, params, callback);
    }
}
