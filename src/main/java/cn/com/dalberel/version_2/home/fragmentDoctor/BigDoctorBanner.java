/*
 * Turns a JSON response into the doctor carousel banners, one banner per element of the "data"
 * array. Each banner holds the doctor id, name and hospital, an image URL, an H5 link, and the
 * carousel id and name. The image URL is taken from bigUrl when that key exists and from imgUrl
 * otherwise. It is passed through PriceUtils.formatImageUrl and stored with the inherited setUrl,
 * not in the bigUrl field. The parser never fills concernFlag, judge or judgeCount.
 */
package cn.com.dalberel.version_2.home.fragmentDoctor;

import cn.com.dalberel.base.baseModel.BaseListModel;
import cn.com.dalberel.base.utils.PriceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BigDoctorBanner extends BaseListModel<BigDoctorBanner> {
    /**
     * The carousel id, filled from "carouselId".
     */
    private String carouselId;
    // 是否关注医生
    private  String concernFlag;
    //医生名字
    private  String doctorName;
    //轮播名字
    private String carouselName;
    //医生所在的医院
    private  String hospitalName;
    // 评价
    private  String judge;
    //评价的人数
    private  String judgeCount;
    //跳转链接
    private  String h5Url;
    //轮播的url
    private String bigUrl;

    /**
     * The list starts empty, so a "data" array with no elements yields an empty list.
     */
    @Override
    public List<BigDoctorBanner> json2Model(String text) {
        List<BigDoctorBanner>  modelList=new ArrayList<>();
        JSONObject object=new JSONObject();
        try {
            object=new JSONObject(text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //取个data
        JSONArray data=object.optJSONArray("data");
        for (int i=0;i<data.length();i++){
            JSONObject banner=data.optJSONObject(i);
            BigDoctorBanner bigDoctorBanner=new BigDoctorBanner();
            // The doctor id goes into the inherited id, not into a field of this class.
            bigDoctorBanner.setId(banner.optString("doctorId"));
            bigDoctorBanner.setDoctorName(banner.optString("doctorName"));
            bigDoctorBanner.setHospitalName(banner.optString("hospitalName"));

            //设置图片
            if (banner.has("bigUrl")){
                // has() checks only that the key exists. For example,
                // {"bigUrl":"","imgUrl":"a.jpg"} still takes the empty bigUrl.
                bigDoctorBanner.setUrl(PriceUtils.formatImageUrl(banner.optString("bigUrl")));
            }else {
                // With neither key present, optString gives an empty string, which is still
                // formatted and stored.
                bigDoctorBanner.setUrl(PriceUtils.formatImageUrl(banner.optString("imgUrl")));
            }
            // The H5 link and carousel fields are copied as-is; a missing key becomes an empty
            // string.
            bigDoctorBanner.setH5Url(banner.optString("h5Url"));
            bigDoctorBanner.setCarouselId(banner.optString("carouselId"));
            //轮播名字
            bigDoctorBanner.setCarouselName(banner.optString("carouselName"));

            modelList.add(bigDoctorBanner);
        }
        return modelList;
    }

    /**
     * Not set by json2Model, so it holds a value only if a caller sets it.
     */
    public void setConcernFlag(String concernFlag) {
        this.concernFlag = concernFlag;
    }

    public String getConcernFlag() {
        return concernFlag;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setJudge(String judge) {
        this.judge = judge;
    }

    public String getJudge() {
        return judge;
    }


    public void setJudgeCount(String judgeCount) {
        this.judgeCount = judgeCount;
    }

    public String getJudgeCount() {
        return judgeCount;
    }

    public String getCarouselId() {
        return carouselId;
    }

    public void setCarouselId(String carouselId) {
        this.carouselId = carouselId;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    /**
     * json2Model never fills this field; the chosen image URL is read through the inherited URL
     * getter instead.
     */
    public String getBigUrl() {
        return bigUrl;
    }

    public void setBigUrl(String bigUrl) {
        this.bigUrl = bigUrl;
    }

    public String getCarouselName() {
        return carouselName;
    }

    public void setCarouselName(String carouselName) {
        this.carouselName = carouselName;
    }
}
