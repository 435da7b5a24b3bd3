/*
 * Turns a JSON response into a new DepartmentsData whose departDataEntitys list holds one
 * DepartDataEntity per element of the "data" array. Eight string fields are copied from each
 * element, and only that list is filled on the result.
 */
package cn.com.dalberel.base.bean;

import cn.com.dalberel.base.baseModel.BaseOneModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DepartmentsData extends BaseOneModel<DepartmentsData> {

    public int code;
    public String msg;
    public String data;
    public String list;
    public String hasNextPage;     //是否有下一页

    public List<DepartDataEntity> departDataEntitys;

    @Override
    public DepartmentsData json2Model(String content) {
        // A separate instance is built and returned, so the object this is called on is left
        // unchanged.
        DepartmentsData data=new DepartmentsData();
        JSONObject object=new JSONObject();
        // The list is created before parsing; an empty "data" array yields an empty list.
        data.departDataEntitys=new ArrayList<>();
        try {
            // If content is not valid JSON, object stays the empty JSONObject created above.
            object=new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray array=object.optJSONArray("data");
        for(int i=0;i<array.length();i++){
            JSONObject object1=array.optJSONObject(i);
            DepartDataEntity departDataEntity=new DepartDataEntity();
            // optString gives "" for a missing key, so absent fields become empty strings rather
            // than null.
            departDataEntity.departName =object1.optString("departName");     //科室名
            departDataEntity.departId  =object1.optString("departId");       //科室id
            departDataEntity.departLevel =object1.optString("departLevel");    //科室等级
            departDataEntity.state =object1.optString("state");    //状态
            departDataEntity.parentId =object1.optString("parentId");    //父id
            departDataEntity.createDate =object1.optString("createDate");    //创建时间
            departDataEntity.doneDate =object1.optString("doneDate");    //废弃时间
            departDataEntity.departDesc =object1.optString("departDesc");    //科室描述
            data.departDataEntitys.add(departDataEntity);
        }
        return data;
    }
}
