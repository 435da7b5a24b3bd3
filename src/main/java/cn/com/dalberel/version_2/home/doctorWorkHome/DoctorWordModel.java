/*
 * Holds a doctor's profile filled from a server JSON response. json2Model reads code and msg into
 * the base model, and only on RequestCode.SUCCESS copies the fields of the "data" object onto this
 * instance. Within that object it delegates the "serviceItems" array to ServiceItem.parseArray and
 * the "judge" object to JudgesModel. Getters return the stored values as text, except the buy and
 * collect counts, which turn an empty string into "0".
 */
package cn.com.dalberel.version_2.home.doctorWorkHome;

import cn.com.dalberel.base.baseModel.BaseOneModel;
import cn.com.dalberel.base.code.RequestCode;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件描述: 医生的个人主页
 */
public class DoctorWordModel extends BaseOneModel<DoctorWordModel> {


    private String bigUrl;
    private String buyCount;
    private String collectCount;
    private String docFeats;
    private String docIntroduction;
    private String docTitle;
    private String doctorId;
    private String doctorName;
    private String headUrl;
    private String hospitalName;
    private String judgeCount;

    /**
     * Filled from the JSON key "judge", not "judges", and only when that key holds an object.
     */
    private JudgesModel judges;
    private String motto;
    private String thirdDepartName;
    private String yunAccount;
    /**
     * Boxed, so it is null until a successful parse, then false when the key is absent or not
     * convertible to a boolean.
     */
    private Boolean concernFlag;
    private String learningResult;
    private String remark;

    /**
     * Stays null when a response has no serviceItems array.
     */
    private List<ServiceItem> serviceItems;


    public void setBigUrl(String bigUrl) {
        this.bigUrl = bigUrl;
    }

    public String getBigUrl() {
        return bigUrl;
    }

    public void setBuyCount(String buyCount) {
        this.buyCount = buyCount;
    }

    public String getBuyCount() {
        // optString gives "" for a missing key, so an absent count reads "0". A never-parsed null
        // is still returned as null, because "".equals(null) is false.
        return "".equals(buyCount) ? "0" : buyCount;
    }

    public void setCollectCount(String collectCount) {
        this.collectCount = collectCount;
    }

    public String getCollectCount() {
        return "".equals(collectCount) ? "0" : collectCount;
    }

    public void setDocFeats(String docFeats) {
        this.docFeats = docFeats;
    }

    public String getDocFeats() {
        return docFeats;
    }

    public void setDocIntroduction(String docIntroduction) {
        this.docIntroduction = docIntroduction;
    }

    public String getDocIntroduction() {
        return docIntroduction;
    }

    public void setDocTitle(String docTitle) {
        this.docTitle = docTitle;
    }

    public String getDocTitle() {
        return docTitle;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setJudgeCount(String judgeCount) {
        this.judgeCount = judgeCount;
    }

    public String getJudgeCount() {
        // Unlike buyCount and collectCount, an empty value is returned unchanged here.
        return judgeCount;
    }

    public void setJudges(JudgesModel judges) {
        this.judges = judges;
    }

    public JudgesModel getJudges() {
        return judges;
    }

    public void setMotto(String motto) {
        this.motto = motto;
    }

    public String getMotto() {
        return motto;
    }

    public void setServiceItems(List<ServiceItem> serviceItems) {
        this.serviceItems = serviceItems;
    }

    public List<ServiceItem> getServiceItems() {
        return serviceItems;
    }

    public void setThirdDepartName(String thirdDepartName) {
        this.thirdDepartName = thirdDepartName;
    }

    public String getThirdDepartName() {
        return thirdDepartName;
    }

    public void setYunAccount(String yunAccount) {
        this.yunAccount = yunAccount;
    }

    public String getYunAccount() {
        return yunAccount;
    }

    public Boolean getConcernFlag() {
        return concernFlag;
    }

    public void setConcernFlag(Boolean concernFlag) {
        this.concernFlag = concernFlag;
    }

    public String getLearningResult() {
        return learningResult;
    }

    public void setLearningResult(String learningResult) {
        this.learningResult = learningResult;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public DoctorWordModel json2Model(String json) {
        // Starts from an empty object, so a malformed string leaves info empty rather than null.
        // The exception is only printed; code and msg are then read from the empty object as 0 and
        // "".
        JSONObject info = new JSONObject();
        try {
            info = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setCode(info.optInt("code"));
        setMsg(info.optString("msg"));
        // Profile fields change only on success. Otherwise they keep their earlier values, so a
        // reused instance can pair old data with a new failure code.
        if (info.optInt("code") == RequestCode.SUCCESS) {
            // A success response must carry a "data" object, since its fields are read below
            // without a null check.
            JSONObject data = info.optJSONObject("data");
            // Each optString returns "" for a missing key, so these string fields hold a value
            // after a successful parse.
            bigUrl = data.optString("bigUrl");
            buyCount = data.optString("buyCount");
            collectCount = data.optString("collectCount");
            docFeats = data.optString("docFeats");
            docIntroduction = data.optString("docIntroduction");
            docTitle = data.optString("docTitle");
            doctorId = data.optString("doctorId");
            doctorName = data.optString("doctorName");
            headUrl = data.optString("headUrl");
            hospitalName = data.optString("hospitalName");
            judgeCount = data.optString("judgeCount");
            motto = data.optString("motto");
            yunAccount = data.optString("yunAccount");
            thirdDepartName = data.optString("thirdDepartName");
            concernFlag = data.optBoolean("concernFlag", false);
            learningResult = data.optString("learningResult");
            remark = data.optString("remark");

            JSONArray serviceJson = data.optJSONArray("serviceItems");
            // A missing or non-array serviceItems leaves the previously held list in place.
            if (serviceJson != null) {
                serviceItems = new ServiceItem().parseArray(serviceJson);
            }
            JSONObject judge=data.optJSONObject("judge");
            // As with serviceItems, an absent judge object keeps the earlier JudgesModel.
            if (judge!=null){
                judges=new JudgesModel(data.optJSONObject("judge"));
            }
        }
        // Returns this mutated instance rather than a new model, so callers can chain on the
        // parsed result.
        return this;
    }
}
