/*
 * Parses a doctor-list response into DoctorItem objects of the kind returned by type(). json2Model
 * replaces the list only when the response code equals RequestCode.SUCCESS. On any other code, or
 * on malformed JSON, the list keeps its previous value, which may be null.
 */
package cn.com.dalberel.version_2.home.baseDoctorList;

import cn.com.dalberel.base.baseModel.BaseOneModel;
import cn.com.dalberel.base.code.RequestCode;
import cn.com.dalberel.version_2.home.fragmentHome.DoctorItem;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseDoctorListModel extends BaseOneModel<BaseDoctorListModel> {

    private List<DoctorItem> doctorList;

    @Override
    public BaseDoctorListModel json2Model(String json) {
        try {
            JSONObject result = new JSONObject(json);
            if (result.optInt("code") == RequestCode.SUCCESS)
                doctorList = new DoctorItem(type()).parseList(result.optJSONArray("data"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return this;
    }

    public List<DoctorItem> getDoctorList() {
        return doctorList;
    }

    public void setDoctorList(List<DoctorItem> doctorList) {
        this.doctorList = doctorList;
    }

    /**
     * Subclasses override this to parse a different item kind; json2Model passes the value to the
     * DoctorItem it parses with.
     */
    public int type() {
        return 5;
    }
}
