/*
 * Turns the doctor's service array into ServiceItem objects, each with a selected flag that the
 * booking picker sets and reads. parseArray can be called on any instance and builds fresh items.
 * The price stays a string and is only formatted for display.
 */
package cn.com.dalberel.version_2.home.doctorWorkHome;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One service of the doctor's page: serviceType 2 picture-and-text, 3 phone, 4 home visit, 5
 * appointment; price in yuan; selected 1 while marked in the booking picker.
 */
public class ServiceItem {
    private String serviceItemId;
    private String serviceType;
    private String title;
    private String desc;
    private String price;
    private String timeLen;
    private int selected;

    public List<ServiceItem> parseArray(JSONArray array) {
        List<ServiceItem> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            // Each element gets a new item, and selected is not read from the JSON, so every
            // parsed item starts at 0, unmarked.
            ServiceItem item = new ServiceItem();
            // The JSON keys differ from the field names: srvItemId, itemName and itemDesc feed
            // serviceItemId, title and desc.
            item.serviceItemId = json.optString("srvItemId");
            item.serviceType = json.optString("serviceType");
            item.title = json.optString("itemName");
            item.desc = json.optString("itemDesc");
            item.price = json.optString("price");
            item.timeLen = json.optString("timeLen");
            items.add(item);
        }
        return items;
    }

    public String getServiceItemId() {
        return serviceItemId;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceText() {
        // Inserts the raw price string into the display pattern, so price "50" gives "￥ 50/次"; no
        // number parsing or rounding happens.
        return String.format("￥ %s/次", price);
    }

    public String getTimeLen() {
        return timeLen;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
