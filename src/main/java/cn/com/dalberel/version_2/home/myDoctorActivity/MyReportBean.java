/*
 * Holds one reported doctor's record as strings and turns a server reply into a list of such
 * records. json2Model is called on a parser instance: it reads the reply's code into the inherited
 * field, walks the data array, copies each known key into a fresh bean, and stamps every bean with
 * the account saved in preferences. The class is Serializable, and its getters and setters are
 * plain field access used by the parser and by MyReportFragment.
 */
package cn.com.dalberel.version_2.home.myDoctorActivity;

import cn.com.dalberel.base.app.AppInstance;
import cn.com.dalberel.base.baseModel.BaseListModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 我的医生
 */
public class MyReportBean extends BaseListModel<MyReportBean> implements Serializable {

    /**
     * Doctor and hospital identity; every field keeps the raw string from the reply, with no
     * parsing into numbers or dates.
     */
    private String doctorId;
    private String doctorName;
    private String hospitalId;
    private String hospitalName;
    /**
     * Three department ids plus the name that goes with thirdDepartId.
     */
    private String oneDepartId;
    private String secondDepartId;
    private String thirdDepartId;
    private String thirdDepartName;
    /**
     * Dates stay as the server's strings; nothing here parses or compares them.
     */
    private String aduitDate;
    private String state;
    private String password;
    /**
     * MyReportFragment passes this value to getDoctorInfo when its row is tapped.
     */
    private String yunAccount;
    private String bigUrl;
    private String activeArea;
    private String deviceType;
    private String installationId;
    private String createDate;
    private String doneDate;
    private String remark;
    private String label;
    private String docFeats;
    private String motto;
    private String learningResult;
    private String userId;
    private String openId;
    private String headUrl;
    private String source;
    private String qrcodeUrl;
    /**
     * docStar and starDate are text like the rest, so any numeric use must parse them first.
     */
    private String docStar;
    private String starDate;
    private String billId;
    private String docIntroduction;
    private String docTitle;
    private String signDate;
    /**
     * Not taken from the reply: json2Model fills it from the preferences key userAccount, the same
     * value for every bean in one parse.
     */
    private String userAccount;
    private String signFlag;
    private String yunPassword;

    /**
     * Used by json2Model for each array element and by any caller that builds a bean through
     * setters.
     */
    public MyReportBean() {
    }

    /**
     * Sets every field; all parameters are Strings in an order unlike the field declarations, so a
     * swapped argument still compiles and has to be caught by checking names.
     */
    public MyReportBean(String bigUrl, String doctorName, String doneDate, String thirdDepartId, String installationId, String remark, String openId, String activeArea, String deviceType, String aduitDate, String doctorId, String state, String password, String createDate, String yunAccount, String oneDepartId, String userId, String docIntroduction, String thirdDepartName, String headUrl, String hospitalName, String secondDepartId, String label, String docStar, String starDate, String learningResult, String docFeats, String qrcodeUrl, String signDate, String source, String hospitalId, String docTitle, String motto, String billId, String yunPassword, String signFlag, String userAccount) {
        this.bigUrl = bigUrl;
        this.doctorName = doctorName;
        this.doneDate = doneDate;
        this.thirdDepartId = thirdDepartId;
        this.installationId = installationId;
        this.remark = remark;
        this.openId = openId;
        this.activeArea = activeArea;
        this.deviceType = deviceType;
        this.aduitDate = aduitDate;
        this.doctorId = doctorId;
        this.state = state;
        this.password = password;
        this.createDate = createDate;
        this.yunAccount = yunAccount;
        this.oneDepartId = oneDepartId;
        this.userId = userId;
        this.docIntroduction = docIntroduction;
        this.thirdDepartName = thirdDepartName;
        this.headUrl = headUrl;
        this.hospitalName = hospitalName;
        this.secondDepartId = secondDepartId;
        this.label = label;
        this.docStar = docStar;
        this.starDate = starDate;
        this.learningResult = learningResult;
        this.docFeats = docFeats;
        this.qrcodeUrl = qrcodeUrl;
        this.signDate = signDate;
        this.source = source;
        this.hospitalId = hospitalId;
        this.docTitle = docTitle;
        this.motto = motto;
        this.billId = billId;
        this.yunPassword = yunPassword;
        this.signFlag = signFlag;
        this.userAccount = userAccount;
    }

    /**
     * Takes the raw reply text and returns one bean per element of its data array, in array order.
     */
    @Override
    public List<MyReportBean> json2Model(String result) {
        // Starting from an empty object keeps unparsable text from throwing out of here: code then
        // reads as optInt's default 0, data is absent, and the list comes back empty.
        JSONObject json = new JSONObject();
        try {
            json = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Read once per call and stored on the parser instance as well as copied into each bean
        // below.
        userAccount = AppInstance.getInstance().getPreferences().getString("userAccount");
        // Any code but 0 is a failed page for ReportsCallback.
        code = json.optInt("code");
        // optJSONArray gives null when data is missing or not an array, and the loop guard then
        // runs zero passes.
        JSONArray arry = json.optJSONArray("data");
        List<MyReportBean> list = new ArrayList<>();
        // For a three-element array, i runs 0, 1, 2 and three beans are added.
        for (int i = 0; arry != null && i < arry.length(); i++) {
            // A fresh bean per element, so the returned beans share nothing with this parser apart
            // from the copied account string.
            MyReportBean bean = new MyReportBean();
            JSONObject obj = arry.optJSONObject(i);
            // optString yields its default instead of throwing when a key is absent, so a partial
            // record still becomes a bean.
            bean.setBigUrl(obj.optString("bigUrl"));
            bean.setDoctorName(obj.optString("doctorName"));
            bean.setDoneDate(obj.optString("doneDate"));
            bean.setThirdDepartId(obj.optString("thirdDepartId"));
            bean.setInstallationId(obj.optString("installationId"));
            bean.setRemark(obj.optString("remark"));
            bean.setOpenId(obj.optString("openId"));

            bean.setActiveArea(obj.optString("activeArea"));
            bean.setDeviceType(obj.optString("deviceType"));
            bean.setAduitDate(obj.optString("aduitDate"));
            bean.setDoctorId(obj.optString("doctorId"));
            bean.setState(obj.optString("state"));
            bean.setPassword(obj.optString("password"));
            bean.setCreateDate(obj.optString("createDate"));
            bean.setYunAccount(obj.optString("yunAccount"));
            bean.setOneDepartId(obj.optString("oneDepartId"));
            bean.setUserId(obj.optString("userId"));

            bean.setDocIntroduction(obj.optString("docIntroduction"));
            bean.setThirdDepartName(obj.optString("thirdDepartName"));
            bean.setHeadUrl(obj.optString("headUrl"));
            bean.setHospitalName(obj.optString("hospitalName"));
            bean.setSecondDepartId(obj.optString("secondDepartId"));
            bean.setLabel(obj.optString("label"));

            bean.setDocStar(obj.optString("docStar"));
            bean.setStarDate(obj.optString("starDate"));
            bean.setLearningResult(obj.optString("learningResult"));
            bean.setDocFeats(obj.optString("docFeats"));
            bean.setQrcodeUrl(obj.optString("qrcodeUrl"));
            bean.setSignDate(obj.optString("signDate"));

            bean.setSource(obj.optString("source"));
            bean.setHospitalId(obj.optString("hospitalId"));
            bean.setDocTitle(obj.optString("docTitle"));
            bean.setMotto(obj.optString("motto"));
            bean.setBillId(obj.optString("billId"));
            bean.setYunPassword(obj.optString("yunPassword"));
            bean.setSignFlag(obj.optString("signFlag"));
            // Every bean gets the same preferences value, even if the element carries a
            // userAccount key of its own.
            bean.setUserAccount(userAccount);
            list.add(bean);
        }

        // An empty list, never null, is returned for an empty or missing data array.
        return list;
    }

    public String getBigUrl() {
        return bigUrl;
    }

    public void setBigUrl(String bigUrl) {
        this.bigUrl = bigUrl;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoneDate() {
        return doneDate;
    }

    public void setDoneDate(String doneDate) {
        this.doneDate = doneDate;
    }

    public String getThirdDepartId() {
        return thirdDepartId;
    }

    public void setThirdDepartId(String thirdDepartId) {
        this.thirdDepartId = thirdDepartId;
    }

    public String getInstallationId() {
        return installationId;
    }

    public void setInstallationId(String installationId) {
        this.installationId = installationId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getActiveArea() {
        return activeArea;
    }

    public void setActiveArea(String activeArea) {
        this.activeArea = activeArea;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getAduitDate() {
        return aduitDate;
    }

    public void setAduitDate(String aduitDate) {
        this.aduitDate = aduitDate;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * Read by MyReportFragment as the account passed to getDoctorInfo for a tapped row.
     */
    public String getYunAccount() {
        return yunAccount;
    }

    public void setYunAccount(String yunAccount) {
        this.yunAccount = yunAccount;
    }

    public String getOneDepartId() {
        return oneDepartId;
    }

    public void setOneDepartId(String oneDepartId) {
        this.oneDepartId = oneDepartId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDocIntroduction() {
        return docIntroduction;
    }

    public void setDocIntroduction(String docIntroduction) {
        this.docIntroduction = docIntroduction;
    }

    public String getThirdDepartName() {
        return thirdDepartName;
    }

    public void setThirdDepartName(String thirdDepartName) {
        this.thirdDepartName = thirdDepartName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getSecondDepartId() {
        return secondDepartId;
    }

    public void setSecondDepartId(String secondDepartId) {
        this.secondDepartId = secondDepartId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDocStar() {
        return docStar;
    }

    public void setDocStar(String docStar) {
        this.docStar = docStar;
    }

    public String getStarDate() {
        return starDate;
    }

    public void setStarDate(String starDate) {
        this.starDate = starDate;
    }

    public String getLearningResult() {
        return learningResult;
    }

    public void setLearningResult(String learningResult) {
        this.learningResult = learningResult;
    }

    public String getDocFeats() {
        return docFeats;
    }

    public void setDocFeats(String docFeats) {
        this.docFeats = docFeats;
    }

    public String getQrcodeUrl() {
        return qrcodeUrl;
    }

    public void setQrcodeUrl(String qrcodeUrl) {
        this.qrcodeUrl = qrcodeUrl;
    }

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getDocTitle() {
        return docTitle;
    }

    public void setDocTitle(String docTitle) {
        this.docTitle = docTitle;
    }

    public String getMotto() {
        return motto;
    }

    public void setMotto(String motto) {
        this.motto = motto;
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public String getYunPassword() {
        return yunPassword;
    }

    public void setYunPassword(String yunPassword) {
        this.yunPassword = yunPassword;
    }

    public String getSignFlag() {
        return signFlag;
    }

    public void setSignFlag(String signFlag) {
        this.signFlag = signFlag;
    }

    /**
     * Returns the preferences value stamped in by json2Model, or the constructor argument for
     * beans built directly.
     */
    public String getUserAccount() {
        return userAccount;
    }

    /**
     * Overwrites the stamped account; json2Model calls it for each bean with one shared value.
     */
    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

}
