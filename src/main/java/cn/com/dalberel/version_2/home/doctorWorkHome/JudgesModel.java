/*
 * Builds one review from its JSON object, reading every field with opt getters so that a missing
 * key gives an empty string or zero stars instead of an exception; the tags are parsed by
 * BiaoQianModel into a list kept with the review.
 */
package cn.com.dalberel.version_2.home.doctorWorkHome;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One review: who wrote it, on which service, when, its text, stars and tags.
 */
public class JudgesModel {
    private String content;
    private String headUrl;
    private String userName;
    private String serverName;
    private String time;
    private int judgeStar;
    private List<BiaoQianModel> tags;

    public JudgesModel(JSONObject judge) {
        content = judge.optString("content");
        headUrl = judge.optString("headUrl");
        userName = judge.optString("userName");
        serverName = judge.optString("serverName");
        time = judge.optString("time");
        // A missing or non-numeric judgeStar reads as 0 stars.
        judgeStar = judge.optInt("judgeStar");
        JSONArray tagJson = judge.optJSONArray("tags");
        // A missing or non-array tags value becomes "[]", so json2Model is handed an empty array
        // rather than null.
        tags = new BiaoQianModel(0).json2Model(tagJson == null ? "[]" : tagJson.toString());
    }

    public String getContent() {
        return content;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getServerName() {
        return serverName;
    }

    public String getTime() {
        return time;
    }

    public int getJudgeStar() {
        return judgeStar;
    }

    public List<BiaoQianModel> getTags() {
        return tags;
    }
}
