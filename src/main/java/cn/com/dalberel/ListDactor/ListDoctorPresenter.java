/*
 * Fills RequestUtils.getDoctorList with the department id via String.format and issues a GET with
 * no parameters. ListModelCallBack turns the reply into ListDoctorModel objects, and onResponse
 * passes the list straight to the view's setAdapter.
 */
package cn.com.dalberel.ListDactor;

import cn.com.dalberel.base.LJHYHttpUtils.HttpUtils;
import cn.com.dalberel.base.MVP.BaseMVPPresenter;
import cn.com.dalberel.base.callBack.ListModelCallBack;
import cn.com.dalberel.base.utils.RequestUtils;

import java.util.List;

import okhttp3.Call;

public class ListDoctorPresenter extends BaseMVPPresenter<ListDoctorActivity> {
    private ListDoctorImp listDoctorImp;

    public ListDoctorPresenter(ListDoctorImp listDoctorImp) {
        this.listDoctorImp = listDoctorImp;
    }

    public void loadData(String departId) {
        HttpUtils.get(String.format(RequestUtils.getDoctorList, departId), null, new ListModelCallBack<ListDoctorModel>() {
            @Override
            public Class getModel() {
                return ListDoctorModel.class;
            }

            // Errors are dropped, so after a failure the view never gets an adapter and shows
            // nothing.
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(List<ListDoctorModel> response) {
                listDoctorImp.setAdapter(response);
            }
        });
    }
}
