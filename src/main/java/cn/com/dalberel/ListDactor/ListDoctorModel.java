/*
 * Holds one doctor row and, through json2Model, parses a whole server reply into a list of them.
 * The reply's code goes onto this instance's inherited code field, and code and msg go onto a
 * separate model that is not returned. Only when code equals RequestCode.SUCCESS are the entries
 * of the "obj" array turned into models. Each of these gets the same code and a lastOne flag,
 * which the adapter reads to hide its divider.
 */
package cn.com.dalberel.ListDactor;

import cn.com.dalberel.base.baseModel.BaseListModel;
import cn.com.dalberel.base.code.EnumType;
import cn.com.dalberel.base.code.RequestCode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListDoctorModel extends BaseListModel<ListDoctorModel> {
    public String name;
    public String handUrl;
    public String title;
    public String hospitalName;
    public String hospitalAdept;
    public String keshi;
    public String doctorId;

    @Override
    public List<ListDoctorModel> json2Model(String json) {
        List<ListDoctorModel> modelDatas = new ArrayList<>();
        ListDoctorModel model = new ListDoctorModel();
        try {
            JSONObject jsonObject = new JSONObject(json);
            code = jsonObject.optInt("code");
            model.setCode(code);
            model.setMsg(jsonObject.optString("msg"));
            if (code == RequestCode.SUCCESS) {
                // optJSONArray returns null when "obj" is missing or is not an array, so a
                // successful reply has to carry the array.
                JSONArray jsonArray = jsonObject.optJSONArray("obj");
                for (int i = 0; i < jsonArray.length(); i++) {
                    ListDoctorModel listDoctorModel = new ListDoctorModel();
                    listDoctorModel.setCode(code);
                    JSONObject object = jsonArray.getJSONObject(i);
                    listDoctorModel.setDoctorId(object.optString("userId"));
                    listDoctorModel.setHandUrl(object.optString("url"));
                    listDoctorModel.setHospitalName(object.optString("doc_hospital"));
                    // The specialty text gets a fixed prefix through String.format, so an absent
                    // doc_feats still yields the prefix alone.
                    listDoctorModel.setHospitalAdept(String.format("擅长：%s", object.optString("doc_feats")));
                    listDoctorModel.setTitle(object.optString("doc_title"));
                    // The integer departId is mapped to a describe string through
                    // EnumType.AdminOffice; optInt gives 0 when the key is missing.
                    listDoctorModel.setKeshi(EnumType.AdminOffice.getAdminOfficeByCode(object.optInt("departId")).describe);
                    listDoctorModel.setName(object.optString("userName"));
                    // For a three-entry array, only i == 2 sets lastOne to true.
                    listDoctorModel.setLastOne(i == (jsonArray.length() - 1));
                    modelDatas.add(listDoctorModel);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return modelDatas;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHandUrl() {
        return handUrl;
    }

    public void setHandUrl(String handUrl) {
        this.handUrl = handUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getHospitalAdept() {
        return hospitalAdept;
    }

    public void setHospitalAdept(String hospitalAdept) {
        this.hospitalAdept = hospitalAdept;
    }

    public String getKeshi() {
        return keshi;
    }

    public void setKeshi(String keshi) {
        this.keshi = keshi;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }
}
