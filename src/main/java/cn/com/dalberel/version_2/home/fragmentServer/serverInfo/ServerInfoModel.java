/*
 * Holds one service order's details, filled from a JSON response by json2Model and read by screens
 * through getters that format the raw values. json2Model keeps the response's top-level sysDate in
 * the base model and copies every field of this class from the nested data object. The age and
 * elapsed-time getters measure against that server time, not the device clock. Amounts arrive as
 * integer hundredths and are only divided when a getter formats them. Booking and home times stay
 * raw strings until DateUtil formats them.
 */
package cn.com.dalberel.version_2.home.fragmentServer.serverInfo;

import cn.com.dalberel.base.baseModel.BaseOneModel;
import cn.com.dalberel.base.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerInfoModel extends BaseOneModel<ServerInfoModel> {
    private String personName;
    private String personSex;
    private long personBirthday;

    private String orderDesc;
    /**
     * Picture entries from the data object's orderPics array, one string per element; json2Model
     * always replaces it with a new list, which is empty when the array is absent.
     */
    private List<String> orderPics;
    private String replyContent;
    private String replySuggest;
    private String orderContent;
    /**
     * Real price in hundredths as sent in the response; getRealPrice divides it by 100 for
     * display.
     */
    private int realPrice;
    private String contactPhone;
    private String contactAddress;
    private String homeTime;
    private String bookingTime;
    private String contactName;
    private int state;
    private int payState;
    private int judgeState;
    private String timeSlot;
    /**
     * Filled from the JSON key headUrl, not handUrl.
     */
    private String handUrl;
    private String doctorName;
    private String doctorId;

    /**
     * Present price in hundredths, formatted by getPresentPrice without a currency suffix.
     */
    private long presentPrice;

    /**
     * Creation time in the same unit as sysDate, since the waiting getters subtract it from
     * sysDate.
     */
    private long createDate;

    /**
     * Parses a whole response string and returns this same instance, so each call overwrites the
     * fields rather than building a new model. Keys missing from data leave strings empty and
     * numbers zero, as the org.json opt methods default.
     */
    @Override
    public ServerInfoModel json2Model(String jsonStr) {
        JSONObject jo = new JSONObject();
        try {
            // On a parse error the stack trace is printed and jo stays the empty object created
            // above, so sysDate is read as 0.
            jo = new JSONObject(jsonStr);
        }catch (JSONException e){
            e.printStackTrace();
        }
        // sysDate sits at the top level beside data and is kept in the base model for getYear,
        // getWeizhifuTime and getWaitTime.
        setSysDate(jo.optLong("sysDate"));
        JSONObject data = jo.optJSONObject("data");
        this.personName = data.optString("personName");
        this.personSex = data.optString("personSex");
        this.personBirthday = data.optLong("personBirthday");
        this.orderDesc = data.optString("orderDesc");

        this.replyContent = data.optString("replyContent");
        this.replySuggest = data.optString("replySuggest");
        this.orderContent = data.optString("orderContent");
        this.contactPhone = data.optString("contactPhone");
        this.contactAddress = data.optString("contactAddress");
        this.bookingTime = data.optString("bookingTime");
        this.homeTime = data.optString("homeTime");
        this.contactName = data.optString("contactName");
        this.realPrice = data.optInt("realPrice");
        this.createDate = data.optLong("createDate");
        this.doctorId = data.optString("doctorId");
        this.judgeState = data.optInt("judgeState");
        this.state = data.optInt("state");
        this.payState = data.optInt("payState");
        this.timeSlot = data.optString("timeSlot");
        this.presentPrice = data.optLong("presentPrice");
        this.doctorName = data.optString("doctorName");
        this.handUrl = data.optString("headUrl");
        JSONArray orderPics = data.optJSONArray("orderPics");
        this.orderPics = new ArrayList<>();
        // The null check in the loop condition lets a missing orderPics array give an empty list;
        // optString(i) turns each element into a string.
        for (int i = 0; orderPics != null && i < orderPics.length(); i ++) {
            this.orderPics.add(orderPics.optString(i));
        }
        return this;
    }

    public ServerInfoModel() {

    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    /**
     * Maps the raw code to a display word: "1" gives 男 and any other value gives 女.
     */
    public String getPersonSex() {
        return personSex.equals("1") ? "男" : "女";
    }

    public void setPersonSex(String personSex) {
        this.personSex = personSex;
    }

    public long getPersonBirthday() {
        return personBirthday;
    }

    public void setPersonBirthday(long personBirthday) {
        this.personBirthday = personBirthday;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public List<String> getOrderPics() {
        return orderPics;
    }

    public void setOrderPics(List<String> orderPics) {
        this.orderPics = orderPics;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getReplySuggest() {
        return replySuggest;
    }

    public void setReplySuggest(String replySuggest) {
        this.replySuggest = replySuggest;
    }

    /**
     * Age as DateUtil computes it from the birthday up to the server's sysDate, so it follows the
     * server clock.
     */
    public String getYear() {
        return DateUtil.getAge(getPersonBirthday(), getSysDate());
    }

    /**
     * Joins the name, the sex word and the age, separated by commas, for the one-line patient
     * summary.
     */
    public String getUser() {
        return String.format("%s, %s, %s", getPersonName(), getPersonSex(), getYear());
    }

    public String getOrderContent() {
        return orderContent;
    }

    public void setOrderContent(String orderContent) {
        this.orderContent = orderContent;
    }

    /**
     * Divides the stored hundredths as a float and keeps two decimals with a 元 suffix; for example
     * 12345 becomes "123.45元" and 5 becomes "0.05元".
     */
    public String getRealPrice() {
        return String.format("%.2f元", realPrice / 100f);
    }

    public void setRealPrice(int realPrice) {
        this.realPrice = realPrice;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public void setContactAddress(String contactAddress) {
        this.contactAddress = contactAddress;
    }

    public String getBookingTime() {
        return DateUtil.formatBookingTime(this.bookingTime);
    }

    public void setBookingTime(String bookingTime) {
        this.bookingTime = bookingTime;
    }

    /**
     * An empty formatted result is replaced by text saying the doctor has not yet set a time.
     */
    public String getHomeTime() {
        String time = DateUtil.formatHomeTime(this.homeTime);
        if (time.equals("")) {
            return "医生尚未确定时间";
        } else {
            return time;
        }
    }

    public void setHomeTime(String homeTime) {
        this.homeTime = homeTime;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getPayState() {
        return payState;
    }

    public void setPayState(int payState) {
        this.payState = payState;
    }

    public int getJudgeState() {
        return judgeState;
    }

    public void setJudgeState(int judgeState) {
        this.judgeState = judgeState;
    }

    public String getTimeSlot() {
        return timeSlot;
    }

    public void setTimeSlot(String timeSlot) {
        this.timeSlot = timeSlot;
    }

    public String getMingYiTime() {
        // The day of bookingTime and a space before timeSlot, as the order list shows it.
        return DateUtil.formatBookingDate(this.bookingTime)+timeSlot;
    }

    public String getHandUrl() {
        return handUrl;
    }

    public void setHandUrl(String handUrl) {
        this.handUrl = handUrl;
    }

    /**
     * Time elapsed since creation, sysDate minus createDate; for example 10000 - 4000 = 6000 in
     * whatever unit both use. getWaitTime computes the same difference.
     */
    public long getWeizhifuTime() {
        return getSysDate() - createDate;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    /**
     * Same hundredths conversion as getRealPrice but with no 元 suffix; for example 2990 gives
     * "29.90".
     */
    public String getPresentPrice() {
        return String.format("%.2f", presentPrice / 100f);
    }

    public void setPresentPrice(long presentPrice) {
        this.presentPrice = presentPrice;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public long getWaitTime() {
        return  getSysDate() - getCreateDate();
    }
}
