/*
 * Parses the order-submit response. When code equals RequestCode.SUCCESS, the "obj" string becomes
 * orderId; otherwise a failure toast is posted and orderId stays null. Malformed JSON is only
 * logged, and json2Model returns this in every case.
 */
package cn.com.dalberel.orderPull;

import cn.com.dalberel.base.baseModel.BaseOneModel;
import cn.com.dalberel.base.code.RequestCode;
import cn.com.dalberel.base.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderPullMode extends BaseOneModel<OrderPullMode>{

    private String orderId;

    @Override
    public OrderPullMode json2Model(String jsonObject) {
        try {
            JSONObject json = new JSONObject(jsonObject);
            if (json.optInt("code") == RequestCode.SUCCESS){
                // optString yields an empty string rather than null when "obj" is absent, so a
                // success code always sets a non-null orderId.
                this.orderId = json.optString("obj");
            }else {
                ToastUtils.showToastInThread("当单提交失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return this;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
