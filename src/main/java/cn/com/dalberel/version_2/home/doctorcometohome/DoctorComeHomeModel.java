/*
 * Turns a JSON response into the entries of the doctor home-visit list, one model per element of
 * the "data" array. Each model holds id, name, head image URL, item name, label and a buy-count
 * text, all stored as strings.
 */
package cn.com.dalberel.version_2.home.doctorcometohome;

import cn.com.dalberel.base.baseModel.BaseListModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorComeHomeModel extends BaseListModel<DoctorComeHomeModel> {
    private String id;
    private String doctorName;
    private String doctorUrl;
    private String serverName;
    private String goumai;
    private String jingyan;
    @Override
    public List<DoctorComeHomeModel> json2Model(String text) {
        // Starts from an empty object so that a parse error is only logged at this step.
        JSONObject object=new JSONObject();
        try {
            object=new JSONObject(text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Elements are read by index in array order, so the list keeps the server's order.
        JSONArray array=object.optJSONArray("data");
        List<DoctorComeHomeModel> homeModelList=new ArrayList<>();
        for (int i=0;i<array.length();i++){
            DoctorComeHomeModel homeModel=new DoctorComeHomeModel();
            JSONObject object1=array.optJSONObject(i);
            // optString returns an empty string for a missing key, so each parsed field is
            // non-null.
            homeModel.setId(object1.optString("doctorId"));
            homeModel.setDoctorName(object1.optString("doctorName"));
            homeModel.setDoctorUrl(object1.optString("headUrl"));
            // The count is stored as display text, for example buyNum 12 becomes "12人购买"; a
            // missing buyNum gives just "人购买".
            homeModel.setGoumai(object1.optString("buyNum")+"人购买");
            homeModel.setServerName(object1.optString("itemName"));
            homeModel.setJingyan(object1.optString("label"));
            homeModelList.add(homeModel);
        }
        return homeModelList;
    }
    /**
     * Holds the server's doctorId, as set by json2Model.
     */
    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }
    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorUrl() {
        return doctorUrl;
    }

    public void setDoctorUrl(String doctorUrl) {
        this.doctorUrl = doctorUrl;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getGoumai() {
        return goumai;
    }

    public void setGoumai(String goumai) {
        this.goumai = goumai;
    }

    public String getJingyan() {
        return jingyan;
    }

    public void setJingyan(String jingyan) {
        this.jingyan = jingyan;
    }
}
