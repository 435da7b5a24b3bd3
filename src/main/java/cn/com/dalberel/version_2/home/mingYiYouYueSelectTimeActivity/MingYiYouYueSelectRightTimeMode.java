/*
 * Parses a one-field response, keeping the top-level "data" value as the times string and
 * returning this same instance.
 */
package cn.com.dalberel.version_2.home.mingYiYouYueSelectTimeActivity;

import cn.com.dalberel.base.baseModel.BaseOneModel;

import org.json.JSONException;
import org.json.JSONObject;

public class MingYiYouYueSelectRightTimeMode extends BaseOneModel<MingYiYouYueSelectRightTimeMode>{

    private String times;

    @Override
    public MingYiYouYueSelectRightTimeMode json2Model(String jsonStr) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If parsing failed, jsonObject is still the empty object, so optString yields an empty
        // string instead of throwing.
        times = jsonObject.optString("data");
        return this;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }
}
