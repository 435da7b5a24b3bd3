/*
 * Turns the doctor-detail JSON response into a flat model of ready-to-display strings. json2Model
 * sets code and msg on every response it can parse. It reads the nested "obj" fields only when the
 * code equals RequestCode.SUCCESS, adding a suffix to the star score and the stored host to the
 * avatar path. The dialog fragment reads the result through the getters.
 */
package cn.com.dalberel.DoctorDetail;

import cn.com.dalberel.base.BaseSharePUtils.UserInfoShareP;
import cn.com.dalberel.base.baseModel.BaseOneModel;
import cn.com.dalberel.base.code.EnumType;
import cn.com.dalberel.base.code.RequestCode;

import org.json.JSONException;
import org.json.JSONObject;

public class DoctorDetailModel extends BaseOneModel<DoctorDetailModel> {

    //医生用户Id
    public String userId;

    //医生姓名

    public String doctorName;

    //医生科室
    public String departName;

    //医生医院
    public String docHospital;

    //特长
    public String docFeats;


    //医生星级
    public String docStar;


    //生活简介
    public String docIntroduction;

    //医生头像
    public String url;


    /**
     * 职称
     */

    public String docTitle;


    @Override
    public DoctorDetailModel json2Model(String response) {
        // Each call builds a new instance, and this instance's own fields are left unchanged.
        DoctorDetailModel model = new DoctorDetailModel();

        try {
            JSONObject jsonObject = new JSONObject(response);

            // optInt and optString never throw: a missing code becomes 0 and a missing msg becomes
            // an empty string.
            model.setCode(jsonObject.optInt("code"));
            model.setMsg(jsonObject.optString("msg"));

            if (jsonObject.optInt("code") == RequestCode.SUCCESS) {

                jsonObject = jsonObject.optJSONObject("obj");

                model.setDoctorName(jsonObject.optString("userName"));

                model.setUserId(jsonObject.optString("userId"));

                model.setDocFeats(jsonObject.optString("doc_feats"));

                model.setDocHospital(jsonObject.optString("doc_hospital"));

                model.setDocIntroduction(jsonObject.optString("doc_introduction"));

                // For example, doc_star "4.5" becomes "4.5分"; if the key is missing, the result is
                // just "分".
                model.setDocStar(String.format("%s分", jsonObject.optString("doc_star")));

                // No separator is added between the two parts: host "H" and path "img/a.png" give
                // "Himg/a.png". Any slash must therefore already be in one of them.
                model.setUrl(String.format("%s%s",UserInfoShareP.getInstance().getSP().getString("hostUrl"),jsonObject.optString("url")));

                // departId is an integer code, which is mapped through the AdminOffice enum to its
                // describe text.
                model.setDepartName(EnumType.AdminOffice.getAdminOfficeByCode(jsonObject.optInt("departId")).describe);

                model.setDocTitle(jsonObject.optString("doc_title"));

            }


        } catch (JSONException e) {
            // If the body is not valid JSON, the exception is thrown before setCode runs, so the
            // returned model keeps its default code and msg.
            e.printStackTrace();
        }

        return model;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public String getDocHospital() {
        return docHospital;
    }

    public void setDocHospital(String docHospital) {
        this.docHospital = docHospital;
    }

    public String getDocFeats() {
        return docFeats;
    }

    public void setDocFeats(String docFeats) {
        this.docFeats = docFeats;
    }

    public String getDocStar() {
        return docStar;
    }

    public void setDocStar(String docStar) {
        this.docStar = docStar;
    }

    public String getDocIntroduction() {
        return docIntroduction;
    }

    public void setDocIntroduction(String docIntroduction) {
        this.docIntroduction = docIntroduction;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDocTitle() {
        return docTitle;
    }

    public void setDocTitle(String docTitle) {
        this.docTitle = docTitle;
    }
}
