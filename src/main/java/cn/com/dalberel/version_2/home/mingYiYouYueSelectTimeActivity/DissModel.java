/*
 * Holds clinic addresses for a booking. The JSONArray constructor turns each element into a child
 * DissModel carrying its freeArea and srvFreeTimeId strings and collects them in addr. The outer
 * object only carries that list, and being Serializable lets it travel inside Bundle arguments.
 */
package cn.com.dalberel.version_2.home.mingYiYouYueSelectTimeActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DissModel implements Serializable {

    private String freeArea;
    private String srvFreeTimeId;
    /**
     * Filled only on an instance built from a JSONArray; the children it holds leave it null.
     */
    private List<DissModel> addr;

    public DissModel(){}

    public DissModel(JSONArray addrList) {
        addr = new ArrayList<>();
        for (int i = 0; i < addrList.length(); i++) {
            DissModel model = new DissModel();
            JSONObject object = addrList.optJSONObject(i);
            model.setFreeArea(object.optString("freeArea"));
            model.setSrvFreeTimeId(object.optString("srvFreeTimeId"));
            addr.add(model);
        }
    }

    public String getSrvFreeTimeId() {
        return srvFreeTimeId;
    }

    public void setSrvFreeTimeId(String srvFreeTimeId) {
        this.srvFreeTimeId = srvFreeTimeId;
    }

    public String getFreeArea() {
        return freeArea;
    }

    public void setFreeArea(String freeArea) {
        this.freeArea = freeArea;
    }

    public List<DissModel> getAddr() {
        return addr;
    }

    public void setAddr(List<DissModel> addr) {
        this.addr = addr;
    }
}
