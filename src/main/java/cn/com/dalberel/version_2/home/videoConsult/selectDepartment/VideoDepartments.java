/*
 * Holds one department for the video consultation list and turns the server's JSON reply into the
 * list shown in the department grid. json2Model stores the reply's code and message in the
 * inherited fields, builds one entry per element of "data", assigns icon resources by department
 * name, and ends the list with a placeholder entry. Instances are Serializable so the whole list
 * can travel in an intent extra.
 */
package cn.com.dalberel.version_2.home.videoConsult.selectDepartment;

import android.util.LruCache;

import cn.com.dalberel.R;
import cn.com.dalberel.base.baseModel.BaseListModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频会诊科室item项
 */
public class VideoDepartments extends BaseListModel<VideoDepartments> implements Serializable{

    private String departName;//科室名称
    private String departId;//科室ID
    private LruCache<String, String> mLruCache;
    /**
     * Both fields hold drawable resource ids and stay 0 when no icon was assigned.
     */
    private int noSelectUrl;//未选择时
    private int selectUrl;//选择时
    private int[] imgs = {R.drawable.vedio_chlid_pre_nor,
            R.drawable.vedio_all_pre_nor, R.drawable.vedio_more};


    //json数据与需要的javaBean转换
    @Override
    public List<VideoDepartments> json2Model(String json) {
        JSONObject jsonObject = new JSONObject();
        List<VideoDepartments> departments = new ArrayList<>();
        try {
            jsonObject = new JSONObject(json);
            code = jsonObject.optInt("code");
            msg = jsonObject.optString("msg");
            JSONArray dataArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < dataArray.length(); i++){
                VideoDepartments department = new VideoDepartments();
                JSONObject tempObj = dataArray.optJSONObject(i);
                department.setDepartName(tempObj.optString("departName"));
                // getString throws when departId is missing, which ends parsing and returns only
                // the entries read so far, without the placeholder.
                department.setDepartId(tempObj.getString("departId"));
                // Only "儿科" and "全科" get icon pairs; any other name keeps both icons at 0.
                switch (department.getDepartName()){
                    case "儿科":
                        department.setNoSelectUrl(R.drawable.vedio_chlid_pre_nor);
                        department.setSelectUrl(R.drawable.vedio_chlid_pre);
                        break;
                    case "全科":
                        department.setNoSelectUrl(R.drawable.vedio_all_pre_nor);
                        department.setSelectUrl(R.drawable.vedio_all_pre);
                        break;
                }
                departments.add(department);
            }
            // The placeholder has a name and an unselected icon but no id, so
            // SelectDepartmentsActivity treats the last position as not selectable.
            VideoDepartments department = new VideoDepartments();
            department.setDepartName("敬请期待");
            department.setNoSelectUrl(R.drawable.vedio_more);
            departments.add(department);
        } catch (JSONException e) {
            // A missing "data" array also ends up here, giving an empty list.
            e.printStackTrace();
        }
        return departments;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public String getDepartId() {
        return departId;
    }

    public void setDepartId(String departId) {
        this.departId = departId;
    }

    public int getNoSelectUrl() {
        return noSelectUrl;
    }

    public void setNoSelectUrl(int noSelectUrl) {
        this.noSelectUrl = noSelectUrl;
    }

    public int getSelectUrl() {
        return selectUrl;
    }

    public void setSelectUrl(int selectUrl) {
        this.selectUrl = selectUrl;
    }
}
