/*
 * Parses the doctor entries of a JSON array into DoctorItem rows. parseList runs on an instance
 * built with the list's type and stamps that type on every item it creates. For example, new
 * DoctorItem(2).parseList(array) yields family-doctor rows.
 */
package cn.com.dalberel.version_2.home.fragmentHome;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One doctor row of the doctor lists. type tells which list it came from: 1 recommended,
 * 2 family, 3 purchased, 4 search, 5 liked.
 */
public class DoctorItem {
    /**
     * Set only by the constructor and copied into every item that parseList makes.
     */
    private int type;
    private String doctorId;
    private String doctorName;
    private String docTitle;
    private String hospitalName;
    private String departName;
    private String headUrl;
    private String docFeats;

    public DoctorItem(int type) {
        this.type = type;
    }

    /**
     * One item per element of data, in order; a missing array gives an empty list.
     */
    public List<DoctorItem> parseList(JSONArray data) {
        List<DoctorItem> list = new ArrayList<>();
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject object = data.optJSONObject(i);
            // Each row copies the parser's type; the other fields are filled from the JSON keys of
            // the same names.
            DoctorItem item = new DoctorItem(type);
            // optString turns a missing key into "", never null, which both doctor adapters rely
            // on when they test the length of headUrl.
            item.doctorId = object.optString("doctorId");
            item.doctorName = object.optString("doctorName");
            item.docTitle = object.optString("docTitle");
            item.hospitalName = object.optString("hospitalName");
            item.departName = object.optString("departName");
            item.headUrl = object.optString("headUrl");
            item.docFeats = object.optString("docFeats");
            list.add(item);
        }
        return list;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getDocTitle() {
        return docTitle;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getDepartName() {
        return departName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getDocFeats() {
        return docFeats;
    }
}
