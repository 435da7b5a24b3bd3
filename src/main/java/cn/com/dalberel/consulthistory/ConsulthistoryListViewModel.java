/*
 * Parses the consult history response and carries one row's display fields. json2Model builds new
 * instances from the JSON. It reads rows only when code equals RequestCode.SUCCESS; otherwise it
 * shows the server's msg and returns an empty list. A JSONException is printed, and the rows
 * parsed before it are returned.
 */
package cn.com.dalberel.consulthistory;

import cn.com.dalberel.base.baseModel.BaseListModel;
import cn.com.dalberel.base.code.EnumType;
import cn.com.dalberel.base.code.RequestCode;
import cn.com.dalberel.base.utils.TimeUtil;
import cn.com.dalberel.base.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConsulthistoryListViewModel extends BaseListModel<ConsulthistoryListViewModel> {
    private String content;
    private String time;
    private String doctorName;
    private String doctorId;
    private List<String> images;
    private String consultId;
    private String departId;
    private String yunAccount;
    private String consultStatus;

    @Override
    public List<ConsulthistoryListViewModel> json2Model(String jsonObject) {
        // Starts empty, so a non-success code gives an empty list, and a failure part way through
        // gives only the rows before it.
        List<ConsulthistoryListViewModel> models = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(jsonObject);
            if(object.optInt("code")==RequestCode.SUCCESS){
                // Rows sit at obj.list in the response.
                JSONArray jsonArray = object.optJSONObject("obj").optJSONArray("list");
                for(int i=0;i<jsonArray.length();i++){
                    ConsulthistoryListViewModel model = new ConsulthistoryListViewModel();
                    object =jsonArray.getJSONObject(i);
                    // Marks only the first row, which the adapter uses to show its top view.
                    model.setFristOne(i==0?true:false);
                    model.setDoctorId(object.optString("doctorId"));
                    // consultDate is a long that TimeUtil formats for display.
                    model.setTime(TimeUtil.YYYY_MM_DD_HH_MM(object.optLong("consultDate")));
                    model.setContent(object.optString("consultTitle"));
                    // The numeric status is turned into its text through EnumType.ConsultStatus.
                    model.setConsultStatus(EnumType.ConsultStatus.getDescribe(object.optInt("consultStatus")).describe);
                    model.setConsultId(object.optString("consultId"));
                    // optString returns the second argument when the key is absent, so these two
                    // fields always hold a value.
                    model.setDepartId(object.optString("departId","10003"));
                    model.setYunAccount(object.optString("yunAccount","yun_399999"));
                    JSONArray imags = object.optJSONArray("consultationFiles");
                    // Each row gets its own new list, so no two rows share an image list.
                    images = new ArrayList<>();
                    // The null check lets rows without consultationFiles keep an empty list.
                    for(int j=0;imags!=null&&j<imags.length();j++){
                        JSONObject imageObject = imags.optJSONObject(j);
                        images.add(imageObject.optString("fileUrl"));
                    }
                    model.setImages(images);
                    models.add(model);
                }
            }else {
                // On a non-success code the server's msg is shown, and the empty list is returned.
                ToastUtils.showToastInThread(object.optString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return models;
    }
    public String getConsultId() {
        return consultId;
    }

    public void setConsultId(String consultId) {
        this.consultId = consultId;
    }


    public String getYunAccount() {
        return yunAccount;
    }

    public void setYunAccount(String yunAccount) {
        this.yunAccount = yunAccount;
    }

    /**
     * The adapter passes this list to NineGridlayout.setUrls.
     */
    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getConsultStatus() {
        return consultStatus;
    }

    public void setConsultStatus(String consultStatus) {
        this.consultStatus = consultStatus;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDepartId() {
        return departId;
    }

    public void setDepartId(String departId) {
        this.departId = departId;
    }
}
