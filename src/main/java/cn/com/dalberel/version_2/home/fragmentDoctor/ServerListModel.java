/*
 * Turns a JSON response into department entries, one per element of the "data" array, but only
 * when the code equals RequestCode.SUCCESS; any other code gives an empty list. Each entry holds
 * the department id, image URL, name, level and parent id. getParentId reports a parent of "0" as
 * null, marking a top-level department.
 */
package cn.com.dalberel.version_2.home.fragmentDoctor;

import cn.com.dalberel.base.baseModel.BaseListModel;
import cn.com.dalberel.base.code.RequestCode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerListModel extends BaseListModel<ServerListModel> {


    private String Id;          // 科室的id
    private String url;        //科室的图片
    private  String miaoshu;   // 科室的名称
    private int  departLevel;   //部门级别
    private String parentId;  // 父级科室的id

    @Override
    public List<ServerListModel> json2Model(String text) {
        // The list starts empty, so both a failed code and an empty "data" array give an empty
        // result.
        List<ServerListModel> modelList = new ArrayList<>();
        JSONObject object=null;
        try {
            object = new JSONObject(text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int code=object.optInt("code");
        // A code other than SUCCESS skips parsing and falls through to return the empty list.
        if (code==RequestCode.SUCCESS) {
            JSONArray array = object.optJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                JSONObject department = array.optJSONObject(i);
                ServerListModel model = new ServerListModel();
                model.setId(department.optString("departId"));
                model.setMiaoshu(department.optString("departName"));
                model.setUrl(department.optString("imgUrl"));
                // optInt gives 0 when "departLevel" is missing or not numeric.
                model.setDepartLevel(department.optInt("departLevel"));
                model.setParentId(department.optString("parentId"));

                modelList.add(model);
            }
            return modelList;
        }
        return modelList;
    }

    @Override
    public String getId() {
        return Id;
    }

    @Override
    public void setId(String id) {
        Id = id;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    public String getMiaoshu() {
        return miaoshu;
    }

    public void setMiaoshu(String miaoshu) {
        this.miaoshu = miaoshu;
    }

    public int getDepartLevel() {
        return departLevel;
    }

    public void setDepartLevel(int departLevel) {
        this.departLevel = departLevel;
    }

    public String getParentId() {
        // Maps "0" to null: for example, "0" returns null and "12" returns "12". An empty string
        // from a missing key is returned as-is.
        return parentId.equals("0") ? null : parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
