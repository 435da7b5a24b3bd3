/*
 * Sends this page's two requests, each carrying the logged-in user's id read from shared
 * preferences under "id". The GET loads the doctor detail and hands the parsed DoctorDetail to the
 * activity's success. The POST records a collect or uncollect, and its reply is not passed back to
 * the view. Each callback names its model class through getModel.
 */
package cn.com.dalberel.doctorDetail1_5;

import cn.com.dalberel.base.BaseSharePUtils.UserInfoShareP;
import cn.com.dalberel.base.LJHYHttpUtils.HttpUtils;
import cn.com.dalberel.base.MVP.BaseMVPPresenter;
import cn.com.dalberel.base.callBack.OneModelCallBack;
import cn.com.dalberel.base.utils.RequestUtils;

import java.util.HashMap;
import java.util.Map;

public class DoctorDetailPresenter extends BaseMVPPresenter<DoctorDetailActivity> {

    public DoctorDetailPresenter(DoctorDetailActivity doctorDetailActivity) {
        super(doctorDetailActivity);
    }

    /**
     * state is "1" or "0", as set by the activity's collect click. elementId is the doctor id.
     */
    public void doctorCollect(String state, String elementId) {
        Map<String, String> map = new HashMap<>();
        map.put("collectStatus", state);
        map.put("userId", UserInfoShareP.getInstance().getSP().getString("id"));
        map.put("elementId", elementId);

        HttpUtils.post(RequestUtils.doctorCollect, map, new OneModelCallBack<DoctorServerModel>() {
            @Override
            public void onResponse(DoctorServerModel response) {

            }

            @Override
            public Class getModel() {
                return DoctorServerModel.class;
            }

        });

    }

    public void doctorDetail(String doctorId) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", UserInfoShareP.getInstance().getSP().getString("id"));
        map.put("doctorId", doctorId);

        HttpUtils.get(RequestUtils.doctorDetail, map, new OneModelCallBack<DoctorDetail>() {

            @Override
            public void onResponse(DoctorDetail response) {
                // Passes the parsed model straight to the activity, which fills its views from it.
                getView().success(response);
            }

            @Override
            public Class getModel() {
                return DoctorDetail.class;
            }

        });

    }
}
