/*
 * Parses only code and msg from the top level of the response into a new instance.
 */
package cn.com.dalberel.base.baseModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result of the SMS-code, register and reset-password calls: only code and msg.
 */
public class ResgistModel extends BaseOneModel<ResgistModel> {

    @Override
    public ResgistModel json2Model(String json) {
        ResgistModel model = new ResgistModel();
        try {
            JSONObject object = new JSONObject(json);
            // A missing code, or a body that is not JSON, gives -1, so bad input is never mistaken
            // for the success code 0.
            model.code = object.optInt("code", -1);
            model.msg = object.optString("msg");
        } catch (JSONException e) {
            model.code = -1;
        }
        return model;
    }
}
