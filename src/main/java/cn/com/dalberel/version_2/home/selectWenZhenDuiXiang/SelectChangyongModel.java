/*
 * Holds one person entry from a list response and builds the list shown for choosing who is
 * consulted. json2Model turns each element of the response's data array into an entry with display
 * name, birthday, sex text and personId. It then always appends one extra entry labelled 添加用户,
 * with addFlag 1 and an empty personId, so the list has one more item than the data array.
 */
package cn.com.dalberel.version_2.home.selectWenZhenDuiXiang;

import cn.com.dalberel.base.baseModel.BaseListModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectChangyongModel extends BaseListModel<SelectChangyongModel>{
    private String text;
    private String bir;//生日
    private String sex;//性别
    private int select;//是否可以选择选中
    private int addFlag;//是否是添加用户
    private String personId;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getBir() {
        return bir;
    }

    public void setBir(String bir) {
        this.bir = bir;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public int getAddFlag() {
        return addFlag;
    }

    public void setAddFlag(int addFlag) {
        this.addFlag = addFlag;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    @Override
    public List<SelectChangyongModel> json2Model(String response) {
        List<SelectChangyongModel> models = new ArrayList<>();
        // Starts as an empty object, so a response that fails to parse falls through to an empty
        // data array and a list holding only the add entry.
        JSONObject object = new JSONObject();
        try {
            object = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray data = object.optJSONArray("data");
        // A missing data array likewise yields a one-item list.
        if (data == null) data = new JSONArray();
        for (int i = 0; i < data.length(); i++) {
            SelectChangyongModel selectChangyongModel = new SelectChangyongModel();
            JSONObject jsonObject = data.optJSONObject(i);
            selectChangyongModel.setText(jsonObject.optString("personName"));
            selectChangyongModel.setBir(jsonObject.optString("personBirthday"));
            // Only personSex 1 maps to 男; any other value, including a missing field read as 0,
            // becomes 女.
            selectChangyongModel.setSex(jsonObject.optInt("personSex") == 1 ? "男" : "女");
            // Server entries are marked selectable (1) and not the add entry (0).
            selectChangyongModel.setSelect(1);
            selectChangyongModel.setAddFlag(0);
            selectChangyongModel.setPersonId(jsonObject.optString("personId"));
            models.add(selectChangyongModel);
        }
        //创建一个添加常用联系人的item
        SelectChangyongModel selectChangyongModel = new SelectChangyongModel();
        selectChangyongModel.setText("添加用户");
        selectChangyongModel.setAddFlag(1);
        selectChangyongModel.setSex("");
        selectChangyongModel.setPersonId("");
        models.add(selectChangyongModel);
        return models;

    }
}
