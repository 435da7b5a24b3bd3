/*
 * Turns a JSON reply whose "data" array holds district, hospital or department rows into a flat
 * list of ProvinceModel objects, each with a code, a name and a parent code. json2Model first
 * fills the three fields from the district keys. It then overwrites them from the hospital keys or
 * the department keys when an entry has those, so one class serves all three kinds of lookup.
 */
package cn.com.dalberel.search;

import cn.com.dalberel.base.baseModel.BaseListModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProvinceModel extends BaseListModel<ProvinceModel>
{
	/**
	 * 地区名称
	 */
	private String districtName;
	/**
	 * 地区编号
	 */
	private String districtCode;
	/**
	 * 父编号
	 */
	private String parentCode;
	@Override
	public List<ProvinceModel> json2Model(String jsonText)
	{
		List<ProvinceModel> list = new ArrayList<ProvinceModel>();
		JSONObject jsonResult = new JSONObject();
		try
		{
			jsonResult = new JSONObject(jsonText);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		JSONArray jsonArray = jsonResult.optJSONArray("data");
		for (int i = 0; i < jsonArray.length(); i++)
		{
			ProvinceModel model = new ProvinceModel();
			JSONObject jsonObject = jsonArray.optJSONObject(i);

			// optString gives an empty string for a missing key, so an entry with none of these
			// keys still adds a model with three empty fields.
			model.setDistrictCode(jsonObject.optString("districtCode"));
			model.setDistrictName(jsonObject.optString("districtName"));
			model.setParentCode(jsonObject.optString("parentCode"));

			//按照医院进行查询
			if(jsonObject.has("hospitalId")){
				// The district values read above are replaced here, and parentCode then holds
				// hospitalLevel rather than a parent code.
				model.setDistrictCode(jsonObject.optString("hospitalId"));
				model.setDistrictName(jsonObject.optString("hospitalName"));
				model.setParentCode(jsonObject.optString("hospitalLevel"));
			}
			//按照科室进行查询
			if(jsonObject.has("departId")){
				// This check runs after the hospital one, so an entry with both hospitalId and
				// departId ends up with the department values.
				model.setDistrictCode(jsonObject.optString("departId"));
				model.setDistrictName(jsonObject.optString("departName"));
				model.setParentCode(jsonObject.optString("departLevel"));
			}
			list.add(model);
		}
		return list;
	}
	
	/**
	 * 设置地区名
	 */
	public void setDistrictName(String districtName)
	{
		this.districtName=districtName;
	}
	/**
	 * 返回地区名
	 */
	public String getDistrictName()
	{
		return this.districtName;
	}
	/**
	 * 设置地区编号
	 */
	public void setDistrictCode(String districtCode)
	{
		this.districtCode=districtCode;
	}
	/**
	 * 返回地区名编号
	 */
	public String getDistrictCode()
	{
		return this.districtCode;
	}
	/**
	 * 设置父编号
	 */
	public void setParentCode(String parentCode)
	{
		this.parentCode=parentCode;
	}
	/**
	 * 返回父编号
	 */
	public String getParentCode()
	{
		return this.parentCode;
	}
}
