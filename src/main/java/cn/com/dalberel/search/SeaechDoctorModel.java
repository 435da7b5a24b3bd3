/*
 * Wraps a doctor search reply. json2Model parses the "data" array into DoctorItem objects through
 * DoctorItem.parseList, stores them in models and returns this same instance. getModels gives
 * callers an empty list instead of null when nothing was parsed.
 */
package cn.com.dalberel.search;

import cn.com.dalberel.base.baseModel.BaseOneModel;
import cn.com.dalberel.version_2.home.fragmentHome.DoctorItem;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeaechDoctorModel extends BaseOneModel<SeaechDoctorModel>
{
	private List<DoctorItem>models;
    /**
     * Json文档转换为对象
     */
    @Override
    public SeaechDoctorModel json2Model(String jsonText)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject = new JSONObject(jsonText);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        JSONArray jsonArray = jsonObject.optJSONArray("data");
        // When "data" is missing or empty, models keeps whatever value it had before rather than
        // being reset.
        if(jsonArray!=null&&jsonArray.length()>0){
        	models = new DoctorItem(4).parseList(jsonArray);
        }
        return this;
    }
    public List<DoctorItem>getModels(){
    	return models==null?Collections.EMPTY_LIST:models;
	}
    public void setModels(List<DoctorItem>mModel){
    	models=mModel;
	}
}
