/*
 * Builds sample list entries instead of parsing data. json2Model ignores its argument and returns
 * two fixed entries whose price and duration text already includes the "￥" and "/" prefixes.
 * GdHotService adds those prefixes in its getters instead. The remaining members just store and
 * return these display strings and the selection flag.
 */
package cn.com.dalberel.doctorComeHome;

import cn.com.dalberel.base.baseModel.BaseListModel;

import java.util.ArrayList;
import java.util.List;

public class ServerModel extends BaseListModel<ServerModel> {
    /**
     * Values are stored as ready-to-show text. pic is never set by json2Model and stays null for
     * the sample entries.
     */
    private String jiage,timeLong,pic,projectInfo,name,ID;
    /**
     * A boxed selection flag, set to false for every sample entry.
     */
    private Boolean isChackButton;
    @Override
    public List<ServerModel> json2Model(String jsonObject) {
        ServerModel model;
        List<ServerModel> models = new ArrayList<ServerModel>();
        // Two passes, i = 0 and 1, give IDs "0" and "1", prices "￥30" and "￥31", durations "/30"
        // and "/31", and info texts ending in 0 and 1. Both entries share the same name.
        for (int i = 0; i<2;i++){
            model = new ServerModel();
            model.setID(i+"");
            model.setJiage("￥"+(i+30));
            model.setProjectInfo("我是一个项目"+i);
            model.setTimeLong("/"+(i+30));
            model.setName("小儿推拿");
            model.setIsChackButton(false);
            models.add(model);
        }
        return models;
    }

    public Boolean getIsChackButton() {
        return isChackButton;
    }

    public void setIsChackButton(Boolean isChackButton) {
        this.isChackButton = isChackButton;
    }

    public String getJiage() {
        return jiage;
    }

    public void setJiage(String jiage) {
        this.jiage = jiage;
    }

    public String getTimeLong() {
        return timeLong;
    }

    public void setTimeLong(String timeLong) {
        this.timeLong = timeLong;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getProjectInfo() {
        return projectInfo;
    }

    public void setProjectInfo(String projectInfo) {
        this.projectInfo = projectInfo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
