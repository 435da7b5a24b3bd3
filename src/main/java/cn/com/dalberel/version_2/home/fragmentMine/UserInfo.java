/*
 * Builds itself from the profile JSON: json2Model fills this same object and returns it, so code,
 * msg and the six user fields all come from one parse.
 */
package cn.com.dalberel.version_2.home.fragmentMine;

import cn.com.dalberel.base.baseModel.BaseOneModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's identity record {code, msg, data:{userName, userSex, userBirth, userAddr, userCardNo,
 * userStatus}}; status 5 means nothing is filled in yet.
 */
public class UserInfo extends BaseOneModel<UserInfo> {
    private int userStatus;
    private String userName;
    private String userSex;
    private String userBirth;
    private String userAddr;
    private String userCardNo;

    @Override
    public UserInfo json2Model(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // A missing code reads as -1, the same value an unreadable reply gets.
            code = object.optInt("code", -1);
            msg = object.optString("msg");
            JSONObject data = object.optJSONObject("data");
            // Without a data object, the user fields keep their current values, which are null and
            // 0 on a fresh instance; org.json's optString turns a missing key into an empty string
            // and a JSON null into "null".
            if (data != null) {
                userStatus = data.optInt("userStatus");
                userName = data.optString("userName");
                userSex = data.optString("userSex");
                userBirth = data.optString("userBirth");
                userAddr = data.optString("userAddr");
                userCardNo = data.optString("userCardNo");
            }
        } catch (JSONException e) {
            // Unreadable JSON leaves msg and the user fields as they were, so the failure is
            // signalled through the code alone.
            code = -1;
        }
        return this;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserSex() {
        return userSex;
    }

    public String getUserBirth() {
        return userBirth;
    }

    public String getUserAddr() {
        return userAddr;
    }

    public String getUserCardNo() {
        return userCardNo;
    }
}
