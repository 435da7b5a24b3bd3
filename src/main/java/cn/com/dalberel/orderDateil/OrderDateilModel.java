/*
 * Holds one order's details parsed from the server's JSON. json2Model reads the "obj" object of
 * the response into the fields and returns this same instance. While parsing, it turns status 3
 * combined with judgeStatus 41 into status 4, which the detail screen treats as ready for review.
 * The class is Serializable so the detail activity can put the whole model into an Intent.
 */
package cn.com.dalberel.orderDateil;

import cn.com.dalberel.base.baseModel.BaseOneModel;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDateilModel extends BaseOneModel<OrderDateilModel> implements Serializable {
    /*
        预定ID
     */
    private String subsBatchId;
    /*
        用户ID
     */
    private String userId;
    /*
        项目名字
     */
    private String subsElementTitle;
    /*
        项目原价
     */
    private String subsOriginalPrice;
    /*
        项目现价
     */
    private String subsPresentPrice;
    /*
        项目最终价格
     */
    private String subsFinalPrice;
    /*
        创建时间
     */
    private String createTime;
    /*
        预定时间
     */
    private String subsOrderTime;
    /*
        服务地址
     */
    private String subsHomeAddr;
    /*
        紧急联系人
     */
    private String subsPersonName;
    /*
        电话
     */
    private String subsPersionPhone;
    /*
        宝宝出生日期
     */
    private String subsPersionBirth;
    /*
        咨询问题
     */
    private String subsNeedAdvice;
    /*
        图片
     */
    private String userUrl;
    /*
        0:待付款 1:待服务 2:已服务 3:已完成  4:已评论 5:已取消 6:已退订
     */
    private int subsStatus;
    /*
        支付方式 -1:待支付 2:支付宝 其他:微信
     */
    private int subsPaymentType;
    // 医生id
    private String doctorId;
    /**
     * Read from the response only to derive subsStatus 4.
     */
    private int judgeStatus;

    @Override
    public OrderDateilModel json2Model(String jsonObject) {
        try {
            // Text that is not valid JSON throws JSONException here. It is printed, and this is
            // returned with its fields unchanged.
            JSONObject object = new JSONObject(jsonObject);
            JSONObject order = object.optJSONObject("obj");
            subsBatchId = order.optString("subsBatchId");
            userId = order.optString("userId");
            subsElementTitle = order.optString("subsElementTitle");
            // optInt gives 0 when the key is missing, which the activity shows as awaiting
            // payment.
            subsStatus = order.optInt("subsStatus");
            judgeStatus = order.optInt("judgeStatus");

            // With status 3 and judgeStatus 41 the result is 4. Status 3 with any other
            // judgeStatus stays 3, and other statuses pass through unchanged.
            subsStatus = subsStatus == 3 &&
                    judgeStatus == 41 ? 4 : subsStatus;

            // Prices stay strings, and optString yields an empty string when a key is missing.
            subsOriginalPrice = order.optString("subsOriginalPrice");
            subsPresentPrice = order.optString("subsPresentPrice");
            subsFinalPrice = order.optString("subsFinalPrice");
            // Defaults to -1 when the key is absent, so the activity shows the payment as pending.
            subsPaymentType = order.optInt("subsPaymentType", -1);
            createTime = order.optString("createTime");

            subsOrderTime = order.optString("subsOrderTime");
            subsHomeAddr = order.optString("subsHomeAddr");

            subsPersonName = order.optString("subsPersonName");
            subsPersionPhone = order.optString("subsPersionPhone");
            subsPersionBirth = order.optString("subsPersionBirth");

            subsNeedAdvice = order.optString("subsNeedAdvice");
            doctorId = order.optString("doctorId");
            // The image URL is read from the "servicePicUrl" key, not from a "userUrl" key.
            userUrl = order.optString("servicePicUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }


    public void setSubsBatchId(String subsBatchId) {
        this.subsBatchId = subsBatchId;
    }

    public String getSubsBatchId() {
        return subsBatchId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setSubsElementTitle(String subsElementTitle) {
        this.subsElementTitle = subsElementTitle;
    }

    public String getSubsElementTitle() {
        return subsElementTitle;
    }

    public void setSubsOriginalPrice(String subsOriginalPrice) {
        this.subsOriginalPrice = subsOriginalPrice;
    }

    public String getSubsOriginalPrice() {
        return subsOriginalPrice;
    }

    public void setSubsPresentPrice(String subsPresentPrice) {
        this.subsPresentPrice = subsPresentPrice;
    }

    public String getSubsPresentPrice() {
        return subsPresentPrice;
    }

    public void setSubsFinalPrice(String subsFinalPrice) {
        this.subsFinalPrice = subsFinalPrice;
    }

    public String getSubsFinalPrice() {
        return subsFinalPrice;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setSubsOrderTime(String subsOrderTime) {
        this.subsOrderTime = subsOrderTime;
    }

    public String getSubsOrderTime() {
        return subsOrderTime;
    }

    public void setSubsHomeAddr(String subsHomeAddr) {
        this.subsHomeAddr = subsHomeAddr;
    }

    public String getSubsHomeAddr() {
        return subsHomeAddr;
    }

    public void setSubsPersonName(String subsPersonName) {
        this.subsPersonName = subsPersonName;
    }

    public String getSubsPersonName() {
        return subsPersonName;
    }

    public void setSubsPersionPhone(String subsPersionPhone) {
        this.subsPersionPhone = subsPersionPhone;
    }

    public String getSubsPersionPhone() {
        return subsPersionPhone;
    }

    public void setSubsPersionBirth(String subsPersionBirth) {
        this.subsPersionBirth = subsPersionBirth;
    }

    public String getSubsPersionBirth() {
        return subsPersionBirth;
    }

    public void setSubsNeedAdvice(String subsNeedAdvice) {
        this.subsNeedAdvice = subsNeedAdvice;
    }

    public String getSubsNeedAdvice() {
        return subsNeedAdvice;
    }

    public void setUserUrl(String userUrl) {
        this.userUrl = userUrl;
    }

    public String getUserUrl() {
        return userUrl;
    }

    /**
     * Returns the derived status, so 4 can appear even when the server sent 3.
     */
    public int getSubsStatus() {
        return subsStatus;
    }

    public void setSubsStatus(int subsStatus) {
        this.subsStatus = subsStatus;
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

    /**
     * Returns the raw judgeStatus as read, before any status derivation.
     */
    public int getJudgeStatus() {
        return judgeStatus;
    }

    public void setJudgeStatus(int judgeStatus) {
        this.judgeStatus = judgeStatus;
    }
}
