/*
 * Parses a doctor-list response into this same instance and returns it. When the code equals
 * RequestCode.SUCCESS, the "data" array is turned into DoctorItem entries. Any other code shows a
 * toast and leaves doctorList as it was.
 */
package cn.com.dalberel.version_2.home.fragmentDoctor;

import cn.com.dalberel.base.baseModel.BaseOneModel;
import cn.com.dalberel.base.code.RequestCode;
import cn.com.dalberel.base.utils.ToastUtil;
import cn.com.dalberel.version_2.home.fragmentHome.DoctorItem;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JiaTingListDoctorModel extends BaseOneModel<JiaTingListDoctorModel> {
    private List<DoctorItem> doctorList;

    @Override
    public JiaTingListDoctorModel json2Model(String text) {
        try {
            JSONObject object=new JSONObject(text);
            int code=object.optInt("code");
            if (code==RequestCode.SUCCESS){
                JSONArray data=object.optJSONArray("data");
                // The whole array is parsed in one call and replaces any earlier list.
                doctorList=new DoctorItem(2).parseList(data);
            }else {
                // On a failed code doctorList is not touched, so it stays null if nothing has been
                // parsed before.
                ToastUtil.show("数据请求错误",2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Returns the same instance on every path, including a JSON error, so callers must check
        // getDoctorList for null.
        return this;
    }

    public List<DoctorItem> getDoctorList() {
        return doctorList;
    }

    public void setDoctorList(List<DoctorItem> doctorList) {
        this.doctorList = doctorList;
    }
}
