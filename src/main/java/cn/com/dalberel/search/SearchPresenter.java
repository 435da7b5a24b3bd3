/*
 * Requests one page of famous doctors for the given filters. The page goes to the view through
 * DoctorPageListener.appendMoreResults, and failures are ignored. The static put helper is shared
 * with SearchResultPresenter.
 */
package cn.com.dalberel.search;

import cn.com.dalberel.base.LJHYHttpUtils.HttpUtils;
import cn.com.dalberel.base.callBack.ListModelCallBack;
import cn.com.dalberel.base.mvp.BasePresenter;
import cn.com.dalberel.base.utils.ApiConfig;
import cn.com.dalberel.version_2.home.mingyiyouyunActivity.MingYiYouYueListModel;
import cn.com.dalberel.version_2.home.mingyiyouyunActivity.DoctorPageListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * The famous-doctor list of MingYiYouYueActivity: one page for the filters goes to its
 * appendMoreResults. SearchResultPresenter, the presenter the result screens create, extends it.
 */
public class SearchPresenter extends BasePresenter {

    public SearchPresenter(Object view) {
        super(view);
    }

    /**
     * Any filter may be null and is then left out. For example, city "C" with the rest null and
     * page 3 sends only city and pageNo.
     */
    public void search(String city, String area, String hospitalId, String departId, String thirdDepartId, int pageNo) {
        Map<String, String> params = new HashMap<>();
        put(params, "city", city);
        put(params, "area", area);
        put(params, "hospitalId", hospitalId);
        put(params, "departId", departId);
        put(params, "thirdDepartId", thirdDepartId);
        put(params, "pageNo", String.valueOf(pageNo));
        HttpUtils.get(ApiConfig.MINGYI_DOCTOR_URL, params, new ListModelCallBack<MingYiYouYueListModel>() {
            @Override
            public Class<MingYiYouYueListModel> getModel() {
                return MingYiYouYueListModel.class;
            }

            @Override
            public void onError(Call call, Exception e) {
            }

            // The view is cast only when the answer arrives, so a view used with this method must
            // implement DoctorPageListener.
            @Override
            public void onResponse(List<MingYiYouYueListModel> response) {
                ((DoctorPageListener) view).appendMoreResults(response);
            }
        });
    }

    /** Request parameters leave out what is not chosen. */
    static void put(Map<String, String> params, String name, String value) {
        // Null values are left out of the map, never sent as the text "null".
        if (value != null) {
            params.put(name, value);
        }
    }
}
