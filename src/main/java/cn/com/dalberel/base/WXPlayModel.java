/*
 * Parses a payment-parameter response by reading its "data" object and filling either the alipay
 * field or the WeChat fields, then returns this same instance.
 */
package cn.com.dalberel.base;

import cn.com.dalberel.base.baseModel.BaseOneModel;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPlayModel extends BaseOneModel<WXPlayModel> implements Serializable{


    public String alipay;      //支付宝
    public String timestamp;   //时间戳
    public String sign;        //签名
    public String noncestr;    //随机值
    public String appId;       //微信商户appid


    @Override
    public WXPlayModel json2Model(String content) {
        try {
            JSONObject object=new JSONObject(content);
            JSONObject data=object.optJSONObject("data");
           // The presence of "alipay" alone picks the branch, so a response holding both sets only
           // alipay and leaves the other fields untouched.
           if(data.has("alipay")){
               alipay=data.optString("alipay");
           }else{
               timestamp=data.optString("timestamp");
               sign=data.optString("sign");
               noncestr=data.optString("noncestr");
               // The lowercase JSON keys "appid", "partnerid", "prepayid" and "package" map to
               // appId, partnerId, prepayId and appPackage.
               appId=data.optString("appid");
               partnerId=data.optString("partnerid");
               prepayId=data.optString("prepayid");
               appPackage=data.optString("package");
           }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This is returned even after a JSONException, with fields keeping whatever they held
        // before.
        return this;
    }

    public String partnerId;  //微信支付商户id
    public String prepayId;    //预支付id
    public String appPackage;  //微信分配的支付包信息


}
