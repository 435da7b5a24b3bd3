/*
 * Parses a JSON service-list response into entries of this type and gives the screens
 * display-ready text. json2Model checks the response code and walks the "obj" array, creating one
 * entry per element. It adds title and age labels based on each element's array index, removes
 * decimal zeros from the prices, and moves type "0" entries to the front. The getters add a
 * currency sign or a slash to the stored values. The integer price methods parse those stored
 * strings, so they depend on the decimal zeros having been removed. isChackButton is the selection
 * flag that ProjectRecyclerAdapter flips and reads.
 */
package cn.com.dalberel.doctorComeHome;

import android.text.Html;
import android.text.Spanned;

import cn.com.dalberel.base.baseModel.BaseListModel;
import cn.com.dalberel.base.code.RequestCode;
import cn.com.dalberel.base.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GdHotService extends BaseListModel<GdHotService> implements Serializable {
    /**
     * Every field is kept as a plain string as received. Prices are stored without the currency
     * sign and after decimal zeros are removed; duration is stored without its leading slash.
     */
    private String serviceId,serviceType,serviceTitle,serviceRemark,serviceDuration,serviceAttention,serviceOriginalPrice,servicePresentPrice,serviceCreateTime,
            serivceActiveTime, serviceInactiveTime,servicePicUrl, serviceStatus,serviceOrderNotice,titleMsg;
    /**
     * Selection state for the item's checkbox. It is a boxed Boolean, so it needs a value before
     * an adapter unboxes it; json2Model sets it to false for each parsed entry.
     */
    private Boolean isChackButton;
    @Override
    public List<GdHotService> json2Model(String jsonObject) {
        GdHotService model;
        List<GdHotService> modes = new ArrayList<>();
        JSONObject json;
        try {
            json = new JSONObject(jsonObject);
            // When "code" is missing or not an integer, the default of 1 is compared with
            // RequestCode.SUCCESS instead.
            if (json.optInt("code",1) == RequestCode.SUCCESS){
                 JSONArray jsonArray = json.optJSONArray("obj");
                for (int i = 0;i<jsonArray.length();i++){
                    JSONObject oneServer = jsonArray.getJSONObject(i);
                    model = new GdHotService();
                    // The labels and the "(必选)" suffix below depend on the element's index in the
                    // JSON array, not on its final place in the returned list, because reordering
                    // happens afterwards.
                    if (i == 1)model.setTitleMsg("(0-6月)");
                    if (i == 2)model.setTitleMsg("(6月-3岁)");
                    model.setServiceId(oneServer.optString("serviceId"));
                    model.setServiceType(oneServer.optString("serviceType"));
                    model.setServiceTitle(i == 0 ? oneServer.optString("serviceTitle")+"(必选)": oneServer.optString("serviceTitle"));
                    model.setServiceAttention(oneServer.optString("serviceAttention"));
                    model.setServiceRemark(oneServer.optString("serviceRemark"));
                    model.setServiceOrderNotice(oneServer.optString("serviceOrderNotice"));
                    // The pattern removes a dot plus any zeros that follow it, so "30.00" becomes
                    // "30". Whole-number text is what getServicePresentPriceInt and getChajia can
                    // parse.
                    model.setServiceOriginalPrice(oneServer.optString("serviceOriginalPrice").replaceAll("\\.0*", ""));
                    model.setServicePresentPrice(oneServer.optString("servicePresentPrice").replaceAll("\\.0*", ""));
                    model.setServicePicUrl(oneServer.optString("servicePicUrl"));
                    model.setServiceDuration(oneServer.optString("serviceDuration"));
                    // Every parsed entry starts unselected, so the adapters' unboxing of
                    // getIsChackButton has a value to read.
                    model.setIsChackButton(false);
                    // services of type "0" are listed first
                    if (model.getServiceType().equals("0")){
                        // Inserting at index 0 puts type "0" entries ahead of all others. If there
                        // are several, each later one goes in front of the earlier ones, so they
                        // end up in reverse array order.
                        modes.add(0,model);
                    }else {
                        modes.add(model);
                    }
                }
            }else {
                // When the code is not a success, the method shows a message and returns the empty
                // list.
                ToastUtils.showToastInThread("数据请求有误");
            }
        } catch (JSONException e) {
            // A parse failure is only printed. Entries added before the failure are still
            // returned.
            e.printStackTrace();
        }

        return modes;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
    public String getServiceId() {
        return serviceId;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }
    public String getServiceType() {
        return serviceType;
    }

    public void setServiceTitle(String serviceTitle) {
        this.serviceTitle = serviceTitle;
    }
    public String getServiceTitle() {
        return serviceTitle;
    }

    public void setServiceRemark(String serviceRemark) {
        this.serviceRemark = serviceRemark;
    }
    public String getServiceRemark() {
        return serviceRemark;
    }

    public void setServiceDuration(String serviceDuration) {
        this.serviceDuration = serviceDuration;
    }
    /**
     * Adds a slash in front of the stored duration, so "30" is shown as "/30".
     */
    public String getServiceDuration() {
        return "/"+serviceDuration;
    }

    public void setServiceStatus(String serviceStatus) {
        this.serviceStatus = serviceStatus;
    }
    public String getServiceStatus() {
        return serviceStatus;
    }

    public void setServiceAttention(String serviceAttention) {
        this.serviceAttention = serviceAttention;
    }
    public String getServiceAttention() {
        return serviceAttention;
    }

    public void setServiceOrderNotice(String serviceOrderNotice) {
        this.serviceOrderNotice = serviceOrderNotice;
    }
    public String getServiceOrderNotice() {
        return serviceOrderNotice;
    }

    public void setServiceOriginalPrice(String serviceOriginalPrice) {
        this.serviceOriginalPrice = serviceOriginalPrice;
    }
    /**
     * Adds "￥" in front. The adapters' setTextView styles the first character separately, so this
     * sign must stay a single leading character.
     */
    public String getServiceOriginalPrice() {
        return "￥"+serviceOriginalPrice;
    }

    public void setServicePresentPrice(String servicePresentPrice) {
        this.servicePresentPrice = servicePresentPrice;
    }
    public String getServicePresentPrice() {
        return "￥"+servicePresentPrice;
    }
    /**
     * Parses the stored amount with no currency sign. Text that is not an integer throws
     * NumberFormatException.
     */
    public int getServicePresentPriceInt() {
        return Integer.valueOf(servicePresentPrice);
    }

    public void setServiceCreateTime(String serviceCreateTime) {
        this.serviceCreateTime = serviceCreateTime;
    }
    public String getServiceCreateTime() {
        return serviceCreateTime;
    }

    public void setSerivceActiveTime(String serivceActiveTime) {
        this.serivceActiveTime = serivceActiveTime;
    }
    public String getSerivceActiveTime() {
        return serivceActiveTime;
    }

    public void setServiceInactiveTime(String serviceInactiveTime) {
        this.serviceInactiveTime = serviceInactiveTime;
    }
    public String getServiceInactiveTime() {
        return serviceInactiveTime;
    }

    public void setServicePicUrl(String servicePicUrl) {
        this.servicePicUrl = servicePicUrl;
    }
    public String getServicePicUrl() {
        return servicePicUrl;
    }

    public Boolean getIsChackButton() {
        return isChackButton;
    }

    public void setIsChackButton(Boolean isChackButton) {
        this.isChackButton = isChackButton;
    }
    /**
     * Original price minus present price, using the same parsing. For example, "50" and "30" give
     * 20.
     */
    public int getChajia(){
        return Integer.valueOf(serviceOriginalPrice) - Integer.valueOf(servicePresentPrice);
    }

    public String getTitleMsg() {
        return titleMsg;
    }

    /**
     * Renders the HTML markup in serviceRemark as styled text for a TextView.
     */
    public Spanned getServiceRemarknFromHtml() {
        return  Html.fromHtml(serviceRemark);
    }

    public void setTitleMsg(String titleMsg) {
        this.titleMsg = titleMsg;
    }

}
