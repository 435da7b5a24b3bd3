/*
 * Runs the doctor search of the result screens and loads the filter popup's lists. All doctor
 * searches go through the seven-argument search method. Null filters are dropped and a page of
 * PAGE_SIZE rows is asked for. The popup lists all share the ProvinceModel shape. One ListCallback
 * class sends each list to the matching activity method, choosing by the header it belongs to and
 * whether it is the first or second level.
 */
package cn.com.dalberel.search;

import cn.com.dalberel.base.LJHYHttpUtils.HttpUtils;
import cn.com.dalberel.base.callBack.ListModelCallBack;
import cn.com.dalberel.base.callBack.OneModelCallBack;
import cn.com.dalberel.base.utils.ApiConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Doctor search of the result screens (by keyword, by department, by the filters, a page at a
 * time) and the lists of the filter popup: provinces, districts, hospitals, departments and
 * sub-departments.
 */
public class SearchResultPresenter extends SearchPresenter {

    private static final String PAGE_SIZE = "10";

    /**
     * The same view as the base presenter holds, kept with its concrete type so results and lists
     * can be handed to it directly.
     */
    private BaseSearchResultActivity activity;

    public SearchResultPresenter(BaseSearchResultActivity view) {
        super(view);
        this.activity = view;
    }

    /**
     * Only keyword and page are set. For example, "K" on page 1 sends keyword=K, pageNo=1,
     * pageSize=10.
     */
    public void searchByKeyword(String keyword, int page) {
        search(keyword, null, null, null, null, null, page);
    }

    /**
     * Department 12 with sub-department 34 on page 2 sends departId=12, subDepartId=34, pageNo=2,
     * pageSize=10.
     */
    public void searchByDepartment(String departId, String subDepartId, int page) {
        search(null, null, null, null, departId, subDepartId, page);
    }

    /**
     * This overloads the six-argument search of SearchPresenter, and the two send to different
     * URLs.
     */
    public void search(String keyword, String province, String district, String hospital, String deptCode,
                       String subDeptCode, int page) {
        Map<String, String> params = new HashMap<>();
        put(params, "keyword", keyword);
        put(params, "province", province);
        put(params, "district", district);
        put(params, "hospitalId", hospital);
        put(params, "departId", deptCode);
        put(params, "subDepartId", subDeptCode);
        // Paging is always sent, unlike the filters, which put drops when they are null.
        params.put("pageNo", String.valueOf(page));
        params.put("pageSize", PAGE_SIZE);
        // Only onResponse is overridden, so errors get OneModelCallBack's own handling.
        HttpUtils.get(ApiConfig.SEARCH_DOCTOR_URL, params, new OneModelCallBack<SeaechDoctorModel>() {
            @Override
            public Class<SeaechDoctorModel> getModel() {
                return SeaechDoctorModel.class;
            }

            @Override
            public void onResponse(SeaechDoctorModel response) {
                activity.showResults(response.getModels());
            }
        });
    }

    public void loadProvinces() {
        Map<String, String> params = new HashMap<>();
        // Parent code "0" asks for the top level, the provinces.
        params.put("parentCode", "0");
        HttpUtils.get(ApiConfig.AREA_LIST_URL, params, new ListCallback(ClickItem.isItemAddress, true));
    }

    /**
     * The same area URL is used with the province's code as parent. first=false sends the answer
     * to onDistrictsLoaded.
     */
    public void loadDistricts(String provinceCode) {
        Map<String, String> params = new HashMap<>();
        params.put("parentCode", provinceCode);
        HttpUtils.get(ApiConfig.AREA_LIST_URL, params, new ListCallback(ClickItem.isItemAddress, false));
    }

    /**
     * Either code may be null and is then left out. Hospitals come in pages of PAGE_SIZE.
     */
    public void loadHospitals(String districtCode, String provinceCode, int page) {
        Map<String, String> params = new HashMap<>();
        put(params, "districtCode", districtCode);
        put(params, "provinceCode", provinceCode);
        params.put("pageNo", String.valueOf(page));
        params.put("pageSize", PAGE_SIZE);
        HttpUtils.get(ApiConfig.HOSPITAL_LIST_URL, params, new ListCallback(ClickItem.isItemHospital, true));
    }

    public void loadDepartments() {
        Map<String, String> params = new HashMap<>();
        // Parent "0" gives the first-level departments. loadSubDepartments asks for the children
        // of deptCode from the same URL.
        params.put("parentId", "0");
        HttpUtils.get(ApiConfig.DEPARTMENT_LIST_URL, params, new ListCallback(ClickItem.isItemDepartments, true));
    }

    public void loadSubDepartments(String deptCode) {
        Map<String, String> params = new HashMap<>();
        params.put("parentId", deptCode);
        HttpUtils.get(ApiConfig.DEPARTMENT_LIST_URL, params, new ListCallback(ClickItem.isItemDepartments, false));
    }

    /** Hands one popup list to the view: item tells which header, first the first or second list. */
    private class ListCallback extends ListModelCallBack<ProvinceModel> {
        private final ClickItem item;
        private final boolean first;

        ListCallback(ClickItem item, boolean first) {
            this.item = item;
            this.first = first;
        }

        @Override
        public Class<ProvinceModel> getModel() {
            return ProvinceModel.class;
        }

        @Override
        public void onError(Call call, Exception e) {
        }

        /**
         * A null answer or an error changes nothing. The final else catches every item other than
         * address and hospital and treats it as departments, so first there picks departments or
         * sub-departments.
         */
        @Override
        public void onResponse(List<ProvinceModel> response) {
            if (response == null) {
                return;
            }
            if (item == ClickItem.isItemAddress) {
                if (first) {
                    activity.onProvincesLoaded(response);
                } else {
                    activity.onDistrictsLoaded(response);
                }
            } else if (item == ClickItem.isItemHospital) {
                activity.onHospitalsLoaded(response);
            } else if (first) {
                activity.onDepartmentsLoaded(response);
            } else {
                activity.onSubDepartmentsLoaded(response);
            }
        }
    }
}
