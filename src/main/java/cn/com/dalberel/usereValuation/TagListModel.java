/*
 * Parses a "data" JSON array into one TagListModel per element. Each element carries a sort id, a
 * star description, and a list of tags parsed from its "judgeTag" string. The list keeps the array
 * order, and UsereValuationActivity indexes it by star rating minus one.
 */
package cn.com.dalberel.usereValuation;

import cn.com.dalberel.base.baseModel.BaseListModel;
import cn.com.dalberel.version_2.home.doctorWorkHome.BiaoQianModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TagListModel extends BaseListModel<TagListModel> {

    private String sortId;
    private String starDesc;
    private List<BiaoQianModel> biaoQianModels;

    @Override
    public List<TagListModel> json2Model(String json) {
        JSONObject jsonObject = new JSONObject();
        List<TagListModel> tagListModels = new ArrayList<>();
        try {
            // If parsing fails, the exception is printed and the empty object created above stays
            // in use.
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray tagJsons = jsonObject.optJSONArray("data");
        for (int i = 0; i < tagJsons.length(); i++) {
            TagListModel tagListModel = new TagListModel();
            JSONObject itemJson = tagJsons.optJSONObject(i);
            tagListModel.setSortId(itemJson.optString("sortId"));
            tagListModel.setStarDesc(itemJson.optString("starDesc"));
            // The nested "judgeTag" value is read as a string and parsed into tag models by
            // BiaoQianModel.json2Model.
            tagListModel.setBiaoQianModels(new BiaoQianModel(0).json2Model(itemJson.optString("judgeTag")));
            tagListModels.add(tagListModel);
        }
        return tagListModels;
    }

    public List<BiaoQianModel> getBiaoQianModels() {
        return biaoQianModels;
    }

    public void setBiaoQianModels(List<BiaoQianModel> biaoQianModels) {
        this.biaoQianModels = biaoQianModels;
    }

    public String getStarDesc() {
        return starDesc;
    }

    public void setStarDesc(String starDesc) {
        this.starDesc = starDesc;
    }

    public String getSortId() {
        return sortId;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }
}
