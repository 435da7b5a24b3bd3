package cn.com.dalberel.version_2.home.message;

import cn.com.dalberel.base.baseModel.BaseOneModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the result of a delete or mark-read call into code, msg and sysDate.
 */
public class MessageDeleteModel extends BaseOneModel<MessageDeleteModel> {

	@Override
	public MessageDeleteModel json2Model(String json) {
		JSONObject jsonObject = new JSONObject();
		MessageDeleteModel messageDeleteModel = new MessageDeleteModel();
		try {
			jsonObject = new JSONObject(json);
			// A missing or non-numeric code or sysDate throws NumberFormatException, which the
			// JSONException handler does not catch.
			messageDeleteModel.setCode(Integer.parseInt(jsonObject.optString("code")));
			messageDeleteModel.setMsg(jsonObject.optString("msg"));
			messageDeleteModel.setSysDate(Long.parseLong(jsonObject.optString("sysDate")));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return messageDeleteModel;
	}

}
