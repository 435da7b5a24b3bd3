/*
 * Turns the doctor-detail JSON reply into a flat model with the doctor's profile, counters,
 * collect state and at most one review. json2Model reads every value from the "obj" object into a
 * fresh instance rather than into this one, and the getters and setters expose the result.
 * Counters stay strings exactly as the server sent them, so callers compare or parse them as text.
 */
package cn.com.dalberel.doctorDetail1_5;

import cn.com.dalberel.base.baseModel.BaseOneModel;
import cn.com.dalberel.base.code.EnumType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorDetail extends BaseOneModel<DoctorDetail> {

    /**
     * doc_introduction
     * 个人简介
     */

    private String doc_introduction;

    private String userName;
    private String userId;
    private String total;
    private String selectedCount;
    private String sumCollect;
    private String isCollect;
    private String list;

    private String url;

    private String departName;
    private String doc_title;

    /**
     * doc_hospital
     * 医院名称
     */

    private String doc_hospital;

    /**
     * These hold the single review taken from "list". They stay null when total is "0" or the list
     * does not hold exactly one entry.
     */
    private String judgeContent;
    private String judgeCreateTime;
    private String judgeUserName;


    /**
     * Builds and returns a new DoctorDetail. On a JSONException the stack trace is printed and the
     * partly filled instance is still returned, so any fields not yet set stay null.
     */
    @Override
    public DoctorDetail json2Model(String json) {
        DoctorDetail doctorDetail = new DoctorDetail();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject data = jsonObject.optJSONObject("obj");
            // optString gives an empty string for a missing key, so each field set this way is
            // non-null afterwards.
            doctorDetail.setTotal(data.optString("total"));
            doctorDetail.setSelectedCount(data.optString("selectedCount"));
            doctorDetail.setSumCollect(data.optString("sumCollect"));
            doctorDetail.setIsCollect(data.optString("isCollect"));

            doctorDetail.setUserId(data.optString("userId"));
            doctorDetail.setUserName(data.optString("userName"));
            doctorDetail.setDoc_hospital(data.optString("doc_hospital"));
            doctorDetail.setDoc_introduction(data.optString("doc_introduction"));
            doctorDetail.setUrl(data.optString("url"));
            // departId is read as an int, which is 0 when absent, and looked up in the AdminOffice
            // enum. The stored text is that entry's describe value, not the id.
            doctorDetail.setDepartName(EnumType.AdminOffice.getAdminOfficeByCode(data.optInt("departId")).describe);
            doctorDetail.setDoc_title(data.optString("doc_title"));
            // total is compared as text, so only the exact string "0" skips the review lookup.
            if (!doctorDetail.getTotal().equals("0")) {
                JSONArray array = data.optJSONArray("list");
                // Only a list of exactly one item is used. An empty, missing or longer list leaves
                // the review fields null.
                if (array != null && array.length() == 1) {
                    JSONObject dataContent = array.getJSONObject(0);
                    doctorDetail.setJudgeContent(dataContent.optString("judgeContent"));

                    doctorDetail.setJudgeCreateTime(dataContent.optString("judgeCreateTime"));
                    // An empty or missing reviewer name is stored as "匿名" instead.
                    doctorDetail.setJudgeUserName(dataContent.optString("userName").equals("") ? "匿名" : dataContent.optString("userName"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return doctorDetail;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getTotal() {
        return total;
    }

    public void setSelectedCount(String selectedCount) {
        this.selectedCount = selectedCount;
    }

    public String getSelectedCount() {
        return selectedCount;
    }

    public void setSumCollect(String sumCollect) {
        this.sumCollect = sumCollect;
    }

    public String getSumCollect() {
        return sumCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setDoc_hospital(String doc_hospital) {
        this.doc_hospital = doc_hospital;
    }

    public String getDoc_hospital() {
        return doc_hospital;
    }

    public void setDoc_introduction(String doc_introduction) {
        this.doc_introduction = doc_introduction;
    }

    public String getDoc_introduction() {
        return doc_introduction;
    }

    public void setList(String list) {
        this.list = list;
    }

    public String getList() {
        return list;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDoc_title(String doc_title) {
        this.doc_title = doc_title;
    }

    public String getDoc_title() {
        return doc_title;
    }

    public String getJudgeContent() {
        return judgeContent;
    }

    public void setJudgeContent(String judgeContent) {
        this.judgeContent = judgeContent;
    }

    public String getJudgeCreateTime() {
        return judgeCreateTime;
    }

    public void setJudgeCreateTime(String judgeCreateTime) {
        this.judgeCreateTime = judgeCreateTime;
    }

    public String getJudgeUserName() {
        return judgeUserName;
    }

    public void setJudgeUserName(String judgeUserName) {
        this.judgeUserName = judgeUserName;
    }
}
