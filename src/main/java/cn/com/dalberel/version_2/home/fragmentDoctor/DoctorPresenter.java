/*
 * Builds the request parameters for the doctor tab's three loads and sends each through HttpUtils
 * to the given callback, which applies the result to the fragment.
 */
package cn.com.dalberel.version_2.home.fragmentDoctor;

import cn.com.dalberel.base.http.HttpUtils;
import cn.com.dalberel.base.utils.ApiConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The doctor tab's requests: first-level departments, the doctor banner and the family doctors by page.
 */
public class DoctorPresenter {
    /** Family doctors per page; a shorter page is the last. */
    static final int PAGE_SIZE = 10;

    public void loadDepartments(DepartmentLoadCallback callback) {
        Map<String, String> params = new HashMap<>();
        // parentId "0" selects the first-level departments.
        params.put("parentId", "0");
        HttpUtils.sendRequest(ApiConfig.DEPARTMENT_LIST_URL, params, callback);
    }

    public void loadBanner(BannerLoadCallback callback) {
        // The banner request takes no parameters, so null is sent as the map.
        HttpUtils.sendRequest(ApiConfig.DOCTOR_BANNER_URL, null, callback);
    }

    public void loadDoctorList(DoctorListLoadCallback callback, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(page));
        // pageSize is always PAGE_SIZE, the same constant DoctorListLoadCallback uses to spot the
        // last page, so the request and that test agree.
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        HttpUtils.sendRequest(ApiConfig.FAMILY_DOCTOR_URL, params, callback);
    }
}
