/*
 * Parses the server's reply to a delete request into a new model holding its code, msg and
 * sysDate.
 */
package cn.com.dalberel.version_2.home.message;

import cn.com.dalberel.base.baseModel.BaseOneModel;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageDeleteModel extends BaseOneModel<MessageDeleteModel> {

	@Override
	public MessageDeleteModel json2Model(String json) {
		JSONObject jsonObject = new JSONObject();
		MessageDeleteModel messageDeleteModel = new MessageDeleteModel();
		try {
			jsonObject = new JSONObject(json);
			// A missing or non-numeric code reads as -1, a failure, and such a sysDate as 0.
			messageDeleteModel.setCode(jsonObject.optInt("code", -1));
			messageDeleteModel.setMsg(jsonObject.optString("msg"));
			messageDeleteModel.setSysDate(jsonObject.optLong("sysDate"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return messageDeleteModel;
	}

}
