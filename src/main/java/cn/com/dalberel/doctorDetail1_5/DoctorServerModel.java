/*
 * Turns the follow call's JSON answer into a model holding only the result code and message.
 */
package cn.com.dalberel.doctorDetail1_5;

import cn.com.dalberel.base.baseModel.BaseOneModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of the follow call: only code and msg.
 */
public class DoctorServerModel extends BaseOneModel<DoctorServerModel> {

    @Override
    public DoctorServerModel json2Model(String json) {
        DoctorServerModel model = new DoctorServerModel();
        try {
            JSONObject object = new JSONObject(json);
            // A missing "code" gives -1, the same value as unreadable JSON, so callers treat both
            // as failure.
            model.code = object.optInt("code", -1);
            model.msg = object.optString("msg");
        } catch (JSONException e) {
            model.code = -1;
        }
        return model;
    }
}
