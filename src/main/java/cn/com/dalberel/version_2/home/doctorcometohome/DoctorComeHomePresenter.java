/*
 * Requests one page of home-visit doctors and hands the parsed list to the list activity held as
 * the presenter's view. Paging is left to the caller, which passes the page number on each call.
 */
package cn.com.dalberel.version_2.home.doctorcometohome;

import cn.com.dalberel.R;
import cn.com.dalberel.base.callBack.ListModelCallBack;
import cn.com.dalberel.base.http.HttpUtils;
import cn.com.dalberel.base.mvp.BasePresenter;
import cn.com.dalberel.base.utils.ApiConfig;
import cn.com.dalberel.base.utils.ContextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Loads the home-visit doctors page by page.
 */
public class DoctorComeHomePresenter extends BasePresenter {

    public DoctorComeHomePresenter(DoctorComeHomeListActivity activity) {
        super(activity);
    }

    public void loadData(int page) {
        Map<String, String> params = new HashMap<>();
        // The page number is sent as text under the key page, so loadData(2) sends page=2.
        params.put("page", String.valueOf(page));
        HttpUtils.sendRequest(ApiConfig.HOME_DOCTOR_URL, params, new ListModelCallBack<DoctorComeHomeModel>() {
            @Override
            public Class<DoctorComeHomeModel> getModel() {
                return DoctorComeHomeModel.class;
            }

            @Override
            public void onError(Call call, Exception e) {
                // A failed request only shows a toast; the view receives nothing.
                ContextUtils.showToast(ContextUtils.getString(R.string.Request_data));
            }

            @Override
            public void onResponse(List<DoctorComeHomeModel> response) {
                // The list is delivered only while a view is held and the reply has parsed to a
                // non-null list.
                if (view != null && response != null) {
                    ((DoctorComeHomeListActivity) view).showData(response);
                }
            }
        });
    }
}
