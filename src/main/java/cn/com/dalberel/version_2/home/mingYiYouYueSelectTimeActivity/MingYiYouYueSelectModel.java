/*
 * Parses the free-time response into one model per day for the left-hand date list. Each model
 * carries the day's raw timestamp, address and time strings, the shared address list and the
 * parsed service times. json2Model also marks the first day whose timeString contains a '1' as
 * selected and stores that day's index in every later model, so the activity can read it from the
 * last element. The other accessors only hold per-day state, while getTime and getDate format
 * longTime on each call.
 */
package cn.com.dalberel.version_2.home.mingYiYouYueSelectTimeActivity;

import cn.com.dalberel.base.baseModel.BaseListModel;
import cn.com.dalberel.base.utils.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//只是为了处理左侧时间选择的小列表而写的 model
public class MingYiYouYueSelectModel extends BaseListModel<MingYiYouYueSelectModel>{

    private String addrString;
    private String timeString;
    private String longTime;
    private String time;
    private String date;
    private int seletButton;
    private int isSelect;
    private int isNoTimeSelect;
    private List<TimeSlot> rightModels;
    private List<DissModel> listAdd;
    private List<String> selectTimeList;
    //记录第一个可约日期的位置，都不可约时为 0
    private boolean selectHas = true;
    private int selectIndex = 0;

    /**
     * Reads data.freeTimeList, data.addrList and data.serviceTimes. A missing key or a bad element
     * throws into the catch, which returns whatever days were added before the failure, possibly
     * none.
     */
    @Override
    public List<MingYiYouYueSelectModel> json2Model(String jsonStr) {
        List<MingYiYouYueSelectModel> list = new ArrayList<>();
        try{
            JSONObject object = new JSONObject(jsonStr).getJSONObject("data");
            JSONArray freeTimeList = object.getJSONArray("freeTimeList");
            JSONArray addrList = object.getJSONArray("addrList");
            // One DissModel is built from addrList and its addr list is handed to every day, so
            // all days share the same list instance.
            DissModel dissModel = new DissModel(addrList);
            ServiceTimeParser serviceTimeParser = new ServiceTimeParser(object.getJSONArray("serviceTimes"));
            for (int i = 0; i < freeTimeList.length(); i++) {
                MingYiYouYueSelectModel model = new MingYiYouYueSelectModel();
                JSONObject obj = freeTimeList.getJSONObject(i);
                model.setLongTime(obj.optString("orderDate"));
                model.setAddrString(obj.optString("addrString"));
                model.setTimeString(obj.optString("timeString"));
                // isNoTimeSelect is 0 when the day's timeString has at least one '1' and 1
                // otherwise; for example "0010" gives 0 and "0000" gives 1.
                model.setIsNoTimeSelect(obj.optString("timeString").indexOf("1")>-1?0:1);
                model.setListAdd(dissModel.getAddr());
                model.setSelectTimeList(serviceTimeParser.parse());
                // selectHas and selectIndex are fields of the instance running json2Model, not of
                // the new day models, so they persist across loop iterations. Trace with
                // timeStrings "000", "010", "100": day 0 keeps selectIndex 0 and isSelect 0. Day 1
                // flips selectHas and gets isSelect 1 and selectIndex 1. Day 2 also gets
                // selectIndex 1.
                if (model.getIsNoTimeSelect()==0&&selectHas){
                    selectHas = false;
                    selectIndex = i;
                    model.setIsSelect(1);
                    model.setSelectIndex(i);
                }
                else {
                    model.setSelectIndex(selectIndex);
                    model.setIsSelect(0);
                }
                list.add(model);
            }

        } catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }
    /**
     * Formats longTime through DateUtil on each call rather than returning the time field.
     */
    public String getTime() {
        return DateUtil.getTime(longTime);
    }
    public void setTime(String time) {
        this.time = time;
    }
    public String getDate() {
        return DateUtil.getDate(longTime);
    }
    public void setDate(String date) {
        this.date = date;
    }


    public int getSeletButton() {
        return seletButton;
    }

    public void setSeletButton(int seletButton) {
        this.seletButton = seletButton;
    }


    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }


    public int getIsNoTimeSelect() {
        return isNoTimeSelect;
    }

    public void setIsNoTimeSelect(int isNoTimeSelect) {
        this.isNoTimeSelect = isNoTimeSelect;
    }

    /**
     * Returns an empty list instead of null, so callers can iterate without a check.
     */
    public List<TimeSlot> getRightModels() {
        if (rightModels==null){
            return Collections.emptyList();
        }
        return rightModels;
    }

    public void setRightModels(List<TimeSlot> rightModels) {
        this.rightModels = rightModels;
    }

    public String getAddrString() {
        return addrString;
    }

    public void setAddrString(String addrString) {
        this.addrString = addrString;
    }

    public String getTimeString() {
        return timeString;
    }

    public void setTimeString(String timeString) {
        this.timeString = timeString;
    }

    public String getLongTime() {
        return longTime;
    }

    public void setLongTime(String longTime) {
        this.longTime = longTime;
    }

    public List<DissModel> getListAdd() {
        return listAdd;
    }

    public void setListAdd(List<DissModel> listAdd) {
        this.listAdd = listAdd;
    }

    public List<String> getSelectTimeList() {
        return selectTimeList;
    }

    public void setSelectTimeList(List<String> selectTimeList) {
        this.selectTimeList = selectTimeList;
    }

    public boolean isSelectHas() {
        return selectHas;
    }

    public void setSelectHas(boolean selectHas) {
        this.selectHas = selectHas;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }
}
