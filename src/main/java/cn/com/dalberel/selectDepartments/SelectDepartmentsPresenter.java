/*
 * Loads departments for SelectDepartmentsActivity from one URL. Parent "0" gives the first level
 * and a department id gives its children. The first flag decides where the answer goes and whether
 * an empty list counts as an error.
 */
package cn.com.dalberel.selectDepartments;

import cn.com.dalberel.R;
import cn.com.dalberel.base.LJHYHttpUtils.HttpUtils;
import cn.com.dalberel.base.bean.DepartmentsData;
import cn.com.dalberel.base.callBack.OneModelCallBack;
import cn.com.dalberel.base.mvp.BasePresenter;
import cn.com.dalberel.base.utils.ApiConfig;
import cn.com.dalberel.base.utils.ContextUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Departments of SelectDepartmentsActivity: the first level on start, and the sub-departments of
 * one department.
 */
public class SelectDepartmentsPresenter extends BasePresenter {

    private SelectDepartmentsActivity activity;

    public SelectDepartmentsPresenter(SelectDepartmentsActivity view) {
        super(view);
        this.activity = view;
    }

    /**
     * Call once when the screen starts.
     */
    public void start() {
        load("0", true);
    }

    public void loadSubDepartments(String departId) {
        load(departId, false);
    }

    private void load(String parentId, final boolean first) {
        Map<String, String> params = new HashMap<>();
        params.put("parentId", parentId);
        HttpUtils.get(ApiConfig.DEPARTMENT_LIST_URL, params, new OneModelCallBack<DepartmentsData>() {
            @Override
            public Class<DepartmentsData> getModel() {
                return DepartmentsData.class;
            }

            @Override
            public void onError(Call call, Exception e) {
                // The base error handling runs before the message is shown.
                super.onError(call, e);
                activity.showError(ContextUtils.getString(R.string.Request_data));
            }

            @Override
            public void onResponse(DepartmentsData response) {
                // && binds tighter than ||. A missing list is an error on both levels. An empty
                // list is an error only on the first level, so an empty sub-department list still
                // reaches showSubDepartments, which closes the loading indicator.
                if (response.departDataEntitys == null || first && response.departDataEntitys.isEmpty()) {
                    activity.showError(ContextUtils.getString(R.string.Request_data));
                } else if (first) {
                    activity.showDepartments(response);
                } else {
                    activity.showSubDepartments(response);
                }
            }
        });
    }
}
