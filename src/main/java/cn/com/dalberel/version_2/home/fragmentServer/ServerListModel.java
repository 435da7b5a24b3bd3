/*
 * Holds one service order for list display and converts a JSON array of orders into instances.
 * json2Model is called on an instance whose sysDate is already set, and it copies that sysDate
 * into every item it builds, so the remaining-time and wait-time getters on each item measure
 * against the same reference time. Most getters do not return raw fields: they put placeholder
 * text in place of empty values, format dates through DateUtil, or compute values from sysDate,
 * doneDate and createTime. Parsing also records each head URL in the application-wide AppInstance
 * store, keyed by yunAccount.
 */
package cn.com.dalberel.version_2.home.fragmentServer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.com.dalberel.R;
import cn.com.dalberel.base.app.AppInstance;
import cn.com.dalberel.base.utils.DateUtil;

public class ServerListModel implements Serializable {
    /**
     * Reference time supplied by the caller; getEndTime and getWaitTime measure against it.
     */
    private long sysDate;
    private long createTime;
    /**
     * Price as read from the "presentPrice" JSON field; getPresentPrice divides it by 100 for
     * display.
     */
    private float presentPrice;
    /**
     * Status code parsed from the first part of the mapped state string in json2Model.
     */
    private int type;
    /**
     * Service id from "serviceId"; the value 4 makes getOrderContent return a fixed label.
     */
    private int typeProject;
    private String typeName;


    private String time;
    private String id;
    private String doctorName;
    private String content;
    private String handUrl;
    private String yunAccount;
    public String orderId;
    private String doctorId;
    private String orderContent;
    private long doneDate;
    /**
     * Not read by getEndTime, which computes its result from sysDate and doneDate instead.
     */
    public int endTime;
    public int startTime;
    private String timeSlot;
    private String bookingTime;

    private String contactAddress;
    private String personName;
    private String hospitalName;

    public ServerListModel(long sysDate) {
        this.sysDate = sysDate;
    }

    /**
     * Returns a new list with one item per array element, in array order; an empty array gives an
     * empty list. Missing keys come through as "" or 0, because only optString, optInt and optLong
     * are used.
     */
    public List<ServerListModel> json2Model(JSONArray jsonArray) {
        List<ServerListModel> dataList = new ArrayList<ServerListModel>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            // The constructor argument here is replaced by the setSysDate call below, so each item
            // ends up with this instance's sysDate.
            ServerListModel serverListModel = new ServerListModel(getType());
            serverListModel.setId(jsonObject.optString("ordTransId"));
            serverListModel.setTime(jsonObject.optString("createDate"));
            serverListModel.setContent(jsonObject.optString("orderDesc"));
            serverListModel.setDoctorName(jsonObject.optString("doctorName"));
            // Also writes this instance's own field, so after the loop it holds the last element's
            // serviceId.
            typeProject = jsonObject.optInt("serviceId");
            serverListModel.setTypeProject(typeProject);
            // 结果格式为 "类型_类型名称"
            String[] stateArrays = ServiceStateMapper.mapState(typeProject, jsonObject.optInt("state"), jsonObject.optInt("judgeState"), jsonObject.optInt("payState")).split("_");
            // Relies on the mapped string containing an underscore with a numeric first part;
            // otherwise the parse or the read of index 1 throws.
            serverListModel.setType(Integer.valueOf(stateArrays[0]));
            serverListModel.setTypeName(stateArrays[1]);
            serverListModel.setDoneDate(jsonObject.optLong("doneDate"));
            serverListModel.setSysDate(sysDate);
            serverListModel.setHandUrl(jsonObject.optString("headUrl"));
            // Side effect outside the list: the head URL is cached globally under the yunAccount
            // key and replaces any earlier entry for that account.
            AppInstance.getInstance().putHeadUrl(jsonObject.optString("yunAccount"), jsonObject.optString("headUrl"));
            // The same "createDate" key is read twice: as a string for display through setTime,
            // and as a long for getWaitTime.
            serverListModel.setCreateTime(jsonObject.optLong("createDate"));
            serverListModel.setYunAccount(jsonObject.optString("yunAccount"));
            serverListModel.setOrderId(jsonObject.optString("ordTransId"));
            serverListModel.setDoctorId(jsonObject.optString("doctorId"));
            serverListModel.setOrderContent(jsonObject.optString("orderContent"));
            serverListModel.setTimeSlot(jsonObject.optString("timeSlot"));
            serverListModel.setBookingTime(jsonObject.optString("bookingTime"));
            serverListModel.setContactAddress(jsonObject.optString("contactAddress"));
            serverListModel.setPersonName(jsonObject.optString("personName"));
            serverListModel.setHospitalName(jsonObject.optString("hospitalName"));
            // The long is widened to float to fit setPresentPrice.
            serverListModel.setPresentPrice(jsonObject.optLong("presentPrice"));
            dataList.add(serverListModel);
        }
        return dataList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDoctorName() {
        // An empty name maps to the placeholder for "unassigned", and getHandUrl depends on this
        // exact placeholder. doctorName must not be null here; values set from optString meet
        // this.
        return !doctorName.equals("") ? doctorName : "未分配";
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getHandUrl() {
        // For an unassigned doctor, returns a drawable URI built from the default avatar resource
        // id instead of the stored URL.
        return getDoctorName().equals("未分配") ? "drawable://" + R.drawable.atar : handUrl;
    }

    public void setHandUrl(String handUrl) {
        this.handUrl = handUrl;
    }

    public String getContent() {
        // Null or empty content gives a fixed "no description submitted" text; otherwise the
        // content is returned with a label in front.
        return content != null && !"".equals(content) ? "病情描述: " + content : "暂未提交病情描述";
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return DateUtil.formatTime(time);
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTypeProject() {
        return typeProject;
    }

    public void setTypeProject(int typeProject) {
        this.typeProject = typeProject;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getYunAccount() {
        return yunAccount;
    }

    public void setYunAccount(String yunAccount) {
        this.yunAccount = yunAccount;
    }

    public int getEndTime() {
        //拿到还剩多少时剩
        return DateUtil.getRemainingTime(sysDate, doneDate);
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getOrderContent() {
        // Home-visit orders (service id 4) always show a fixed label instead of the content the
        // server supplied.
        if (getTypeProject() == 4) {
            return "医生到家";
        }
        return orderContent;
    }

    public void setOrderContent(String orderContent) {
        this.orderContent = orderContent;
    }

    public long getDoneDate() {
        return doneDate;
    }

    /**
     * Boxed overload; unboxing a null argument throws NullPointerException. json2Model passes a
     * primitive long, which selects the other overload.
     */
    public void setDoneDate(Long doneDate) {
        this.doneDate = doneDate;
    }

    public long getSysDate() {
        return sysDate;
    }

    public void setSysDate(long sysDate) {
        this.sysDate = sysDate;
    }

    public void setDoneDate(long doneDate) {
        this.doneDate = doneDate;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getWaitTime() {
        // Time elapsed between creation and the reference time, in whatever unit both values
        // share; negative if createTime is later than sysDate.
        return getSysDate() - getCreateTime();
    }

    public String getTimeSlot() {
        // Returns the formatted slot, whereas getBookingTime appends the raw, unformatted slot.
        return DateUtil.formatTimeSlot(timeSlot);
    }

    public void setTimeSlot(String timeSlot) {
        this.timeSlot = timeSlot;
    }

    public String getYYYMMDD() {
        return DateUtil.formatDate(time);
    }

    public String getBookingTime() {
        // Joins the formatted booking date and the raw timeSlot string directly, with no separator
        // between them.
        return DateUtil.formatBookingDate(bookingTime) + timeSlot;
    }

    public void setBookingTime(String bookingTime) {
        this.bookingTime = bookingTime;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public void setContactAddress(String contactAddress) {
        this.contactAddress = contactAddress;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getPresentPrice() {
        // Divides as a float by 100 and keeps two decimals: a stored 1999 gives "19.99" and 5
        // gives "0.05". The default locale decides the decimal separator.
        return String.format("%.2f", presentPrice / 100);
    }

    public void setPresentPrice(float presentPrice) {
        this.presentPrice = presentPrice;
    }
}
