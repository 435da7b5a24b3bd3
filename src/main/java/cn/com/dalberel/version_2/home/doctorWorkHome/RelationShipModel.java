/*
 * Parses a JSON reply whose boolean "data" field answers the relationship query, and keeps its
 * "msg" text.
 */
package cn.com.dalberel.version_2.home.doctorWorkHome;

import cn.com.dalberel.base.baseModel.BaseOneModel;

import org.json.JSONException;
import org.json.JSONObject;

public class RelationShipModel extends BaseOneModel<RelationShipModel> {
    private boolean data;

    @Override
    public RelationShipModel json2Model(String s) {
        JSONObject object = new JSONObject();

        RelationShipModel model = new RelationShipModel();
        // Invalid JSON is printed and an empty model is returned, so data reads false; a missing
        // "data" key also gives false.
        try {
            object = new JSONObject(s);
            model.setMsg(object.optString("msg"));
            model.setData(object.optBoolean("data"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return model;
    }
    public boolean  isData() {
        return data;
    }

    public void setData(boolean  data) {
        this.data = data;
    }
}
