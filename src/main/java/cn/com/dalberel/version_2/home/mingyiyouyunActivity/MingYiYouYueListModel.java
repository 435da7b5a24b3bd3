package cn.com.dalberel.version_2.home.mingyiyouyunActivity;

import cn.com.dalberel.base.baseModel.BaseListModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * [名医有约数据实体类]
 */
public class MingYiYouYueListModel extends BaseListModel<MingYiYouYueListModel> {
    /**
     * 等级
     */
    private String doctorTitle;
    /**
     * 科室名字
     */
    private String keshiTitle;
    /**
     * 专长
     */
    private String shanchang;
    /**
     * 头像URL
     */
    private String handUrl;
    /**
     * 最早可约时间
     */
    private String fristTime;
    /**
     * 医院名字
     */
    private String yiyuanName;
    /**
     * 医生名字
     */
    private String doctorName;
    /**
     * 时间类型
     */
    private int type;
    /**
     * 医生id
     */
    private String doctorId;
    /**
     * 医生技术项目服务包ID
     */
    private String srvItemId;
    /**
     * 显示时间
     */
    private String orderTime;

    /**
     * Returns a new list per call. Malformed JSON is only printed, leaving the empty JSONObject,
     * so optJSONArray gives null and the result is an empty list; a missing "data" key ends the
     * same way.
     */
    @Override
    public List<MingYiYouYueListModel> json2Model(String json) {
        List<MingYiYouYueListModel> models = new ArrayList<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray jsonArray = jsonObject.optJSONArray("data");
        // The null check in the loop condition makes a missing or non-array "data" yield zero
        // iterations.
        for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
            MingYiYouYueListModel model = new MingYiYouYueListModel();
            JSONObject jsonObject1 = jsonArray.optJSONObject(i);
            // optString returns "" for a missing key, so parsed fields are empty strings rather
            // than null.
            model.setDoctorName(jsonObject1.optString("doctorName"));
            model.setDoctorTitle(jsonObject1.optString("docTitle"));
            model.setFristTime(jsonObject1.optString("timeValue"));
            model.setShanchang(jsonObject1.optString("docFeats"));
            model.setYiyuanName(jsonObject1.optString("hospitalName"));
            model.setHandUrl(jsonObject1.optString("headUrl"));
            model.setKeshiTitle(jsonObject1.optString("departName"));
            model.setSrvItemId(jsonObject1.optString("srvItemId"));
            model.setOrderTime(jsonObject1.optString("orderTime"));
            model.setDoctorId(jsonObject1.optString("doctorId"));
            models.add(model);
        }
        return models;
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

    public String getKeshiTitle() {
        return keshiTitle;
    }

    public void setKeshiTitle(String keshiTitle) {
        this.keshiTitle = keshiTitle;
    }

    public String getShanchang() {
        // For a model from json2Model with no docFeats, this yields just "擅长:".
        return String.format("擅长:%s", shanchang);
    }

    public void setShanchang(String shanchang) {
        this.shanchang = shanchang;
    }

    public String getHandUrl() {
        if (handUrl == null || "".equals(handUrl)) {
            // The fallback is written back into the field, so later calls and the stored state
            // both keep the drawable URI.
            handUrl = "drawable://2130837731";
        }
        return handUrl;
    }

    public void setHandUrl(String handUrl) {
        this.handUrl = handUrl;
    }

    public String getFristTime() {
        return fristTime;
    }

    public void setFristTime(String fristTime) {
        this.fristTime = fristTime;
    }

    public String getYiyuanName() {
        return yiyuanName;
    }

    public void setYiyuanName(String yiyuanName) {
        this.yiyuanName = yiyuanName;
    }

    public int getType() {
        // Ignores the type field set by setType: a non-empty orderTime gives 1, while null or ""
        // gives 2; for example, a row parsed without orderTime reports 2.
        return (orderTime == null || "".equals(orderTime)) ? 2 : 1;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSrvItemId() {
        return srvItemId;
    }

    public void setSrvItemId(String srvItemId) {
        this.srvItemId = srvItemId;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }
}
