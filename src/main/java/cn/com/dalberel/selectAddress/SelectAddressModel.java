/*
 * Parses a saved-address reply into SelectAddressModel objects, each holding one address string
 * taken from "addrHomeAddr". json2Model returns an empty list when the JSON can't be parsed or the
 * "obj" array is missing. It also returns an empty list when code differs from
 * RequestCode.SUCCESS, and in that case it shows the reply's "msg" to the user.
 */
package cn.com.dalberel.selectAddress;

import cn.com.dalberel.base.baseModel.BaseListModel;
import cn.com.dalberel.base.code.RequestCode;
import cn.com.dalberel.base.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * model类，存放地址
 *
 */
public class SelectAddressModel extends BaseListModel<SelectAddressModel> {
	private String address;

	@Override
	public List<SelectAddressModel> json2Model(String jsonText) {
		List<SelectAddressModel> list = new ArrayList<SelectAddressModel>();
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(jsonText);
			int code = jsonObject.optInt("code");
			if (code == RequestCode.SUCCESS) {
				JSONArray jsonArray = jsonObject.optJSONArray("obj");
				if (jsonArray == null) return list; // no saved addresses
				for (int i = 0; i < jsonArray.length(); i++) {
					SelectAddressModel model = new SelectAddressModel();
					// getJSONObject throws when an element isn't an object. The catch below then
					// returns only the entries added before it.
					JSONObject tmpObject = jsonArray.getJSONObject(i);
					model.setAddress(tmpObject.optString("addrHomeAddr"));
					list.add(model);
				}
			} else {
				ToastUtil.showMessage(jsonObject.optString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

}
