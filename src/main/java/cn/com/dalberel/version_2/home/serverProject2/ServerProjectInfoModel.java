/*
 * Fills a service item model from a JSON response by reading the nested "data" object and returns
 * the same instance. The price is stored as a number and exposed only as strings, divided by 100
 * and formatted to two decimals, either plain or with a currency sign and a "/次" suffix.
 */
package cn.com.dalberel.version_2.home.serverProject2;

import cn.com.dalberel.base.baseModel.BaseOneModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 项目详情
 */

public class ServerProjectInfoModel extends BaseOneModel<ServerProjectInfoModel> {


    private String itemName;
    private double originalPrice;
    //优惠后价格
    private String presentPrice;
    private String itemDesc;

    @Override
    public ServerProjectInfoModel json2Model(String string) {
        JSONObject obj = new JSONObject();
        try {
            obj = new JSONObject(string);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // All fields come from "data"; a missing key gives an empty string from optString or NaN
        // from optDouble.
        JSONObject data = obj.optJSONObject("data");
        itemName = data.optString("itemName");
        originalPrice = data.optDouble("originalPrice");
        presentPrice = data.optString("presentPrice");
        itemDesc = data.optString("itemDesc");
        // The instance fills itself and returns itself, so json2Model does not build a new model.
        return this;

    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getOriginalPrice() {
        // The stored value is divided by 100, so 2500 becomes "25.00".
        return String.format("%.2f", originalPrice / 100);
    }

    public String getOriginalPriceShow() {
        // Wraps the plain price, for example "￥ 25.00/次".
        return "￥ " + getOriginalPrice() + "/次";
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getPresentPrice() {
        return presentPrice;
    }

    public void setPresentPrice(String presentPrice) {
        this.presentPrice = presentPrice;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }
}
