/*
 * Parses one page of order JSON into OrderListModel rows and holds each order's fields for the
 * list, detail and review screens. Several getters return display strings rather than raw values,
 * adding a label or currency text. json2Model also folds the review status into the state code, so
 * a completed order that has been reviewed becomes state 4.
 */
package cn.com.dalberel.orderList;

import cn.com.dalberel.base.baseModel.BaseListModel;
import cn.com.dalberel.base.code.RequestCode;
import cn.com.dalberel.base.utils.TimeUtil;
import cn.com.dalberel.base.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderListModel extends BaseListModel<OrderListModel> implements Serializable {


    private String imageViewUrl;
    private String projectName;
    private String jiner;
    private String time;
    private String address;
    private String shifujiner;
    /**
     * Read by OrderListAdapter.state; it comes from subsStatus, is mapped from 3 to 4 in
     * json2Model, and is set to 5 by the adapter after a cancel.
     */
    private int state;
    private String url;
    private String orderId;
    private int subsPaymentType;
    private int judgeStatus;
    private String doctorId;
    private String doctorName;
    private String doctorTitle;
    private String doctorUrl;


    @Override
    public List<OrderListModel> json2Model(String jsonObject) {
        List<OrderListModel> listModels = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(jsonObject);
            // Any other response code shows the no-more-orders toast and returns an empty list.
            if (json.optInt("code") == RequestCode.SUCCESS) {
                // optJSONObject returns null when "obj" is absent; a missing "obj" or "list"
                // reads as no rows.
                JSONArray array = json.optJSONObject("obj") == null ? null : json.optJSONObject("obj").optJSONArray("list");
                // A JSONException ends parsing early; the catch falls through to the return, so
                // rows already added are still returned.
                for (int i = 0; array != null && i < array.length(); i++) {
                    // json is reused for each row object, so the top-level response is no longer
                    // referenced after the first iteration.
                    json = array.getJSONObject(i);
                    OrderListModel model = new OrderListModel();
                    model.setProjectName(json.optString("subsElementTitle"));
                    model.setTime(TimeUtil.YYYY__MM__DD(json.optString("subsOrderTime")));
                    // getString throws when subsHomeAddr or subsFinalPrice is missing. The opt
                    // calls fall back to an empty string or 0 instead, so a missing subsStatus
                    // reads as state 0.
                    model.setAddress(json.getString("subsHomeAddr"));
                    model.setJiner(json.getString("subsFinalPrice"));
                    model.setJudgeStatus(json.optInt("judgeStatus"));
                    // Both the amount and the paid amount come from subsFinalPrice.
                    model.setShifujiner(json.getString("subsFinalPrice"));
                    model.setState(json.optInt("subsStatus"));
                    model.setUrl(json.optString("userUrl"));
                    model.setImageViewUrl(json.optString("servicePicUrl"));
                    model.setOrderId(json.optString("subsBatchId"));
                    // A missing payment type defaults to 2 rather than 0.
                    model.setSubsPaymentType(json.optInt("subsPaymentType", 2));
                    model.setDoctorId(json.optString("doctorId"));
                    model.setDoctorName(json.optString("doctorName"));
                    model.setDoctorTitle(json.optString("doctorTitle"));
                    model.setDoctorUrl(json.optString("doctorUrl"));
                    // Example: subsStatus 3 with judgeStatus 42 becomes state 4, while subsStatus
                    // 3 with any other judgeStatus stays 3.
                    model.setState(model.getState() == 3 && model.getJudgeStatus() == 42 ? 4 : model.getState());
                    listModels.add(model);
                }
            } else {
                ToastUtils.showToastInThread("没有更多订单");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return listModels;
    }

    public String getImageViewUrl() {
        return imageViewUrl;
    }

    public void setImageViewUrl(String imageViewUrl) {
        this.imageViewUrl = imageViewUrl;
    }

    public String getProjectName() {
        return getString("项目", projectName);
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    /**
     * Example: jiner "120" gives "金额 : 120元", with a space before the colon from the label; a null
     * jiner shows as "null元".
     */
    public String getJiner() {
        return getString("金额 ", jiner + "元");
    }

    public void setJiner(String jiner) {
        this.jiner = jiner;
    }

    public String getTime() {
        return getString("预约时间 ", time);
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * No label is added here; "120" becomes "￥120.00", followed by 元.
     */
    public String getShifujiner() {
        return "￥" + shifujiner + ".00元";
    }

    public void setShifujiner(String shifujiner) {
        this.shifujiner = shifujiner;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Joins a label and a value as "label: value"; String.format prints a null value as "null".
     */
    private String getString(String lable, String value) {
        return String.format("%s: %s", lable, value);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getSubsPaymentType() {
        return subsPaymentType;
    }

    public void setSubsPaymentType(int subsPaymentType) {
        this.subsPaymentType = subsPaymentType;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public int getJudgeStatus() {
        return judgeStatus;
    }

    public void setJudgeStatus(int judgeStatus) {
        this.judgeStatus = judgeStatus;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorTitle() {
        return doctorTitle;
    }

    public void setDoctorTitle(String doctorTitle) {
        this.doctorTitle = doctorTitle;
    }

    public String getDoctorUrl() {
        return doctorUrl;
    }

    public void setDoctorUrl(String doctorUrl) {
        this.doctorUrl = doctorUrl;
    }
}
