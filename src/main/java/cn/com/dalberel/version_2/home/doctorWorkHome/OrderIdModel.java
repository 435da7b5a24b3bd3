/*
 * Parses the new-order reply into code, msg and orderId; json2Model fills this instance and
 * returns it.
 */
package cn.com.dalberel.version_2.home.doctorWorkHome;

import cn.com.dalberel.base.baseModel.BaseOneModel;
import cn.com.dalberel.base.code.RequestCode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to a new order: {code, msg, data:{orderId}}.
 */
public class OrderIdModel extends BaseOneModel<OrderIdModel> {
    private String orderId;

    @Override
    public OrderIdModel json2Model(String json) {
        try {
            JSONObject object = new JSONObject(json);
            code = object.optInt("code");
            msg = object.optString("msg");
            JSONObject data = object.optJSONObject("data");
            // A reply without a data object leaves orderId null even when code is set.
            orderId = data == null ? null : data.optString("orderId");
        } catch (JSONException e) {
            // Text that does not parse is reported through code as RequestCode.FAIL instead of
            // being thrown.
            code = RequestCode.FAIL;
        }
        return this;
    }

    public String getOrderId() {
        return orderId;
    }
}
