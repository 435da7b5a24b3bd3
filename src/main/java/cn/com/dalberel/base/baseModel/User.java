/*
 * Parses the user response into a new User: code and msg from the top level, profile fields from
 * the nested "obj" object. The IM account, password, card number and birth fields are public; the
 * rest are read through getters.
 */
package cn.com.dalberel.base.baseModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in user: code and msg of the response, the user under "obj".
 */
public class User extends BaseOneModel<User> {

    public String yunAccount;
    public String yunPassword;
    public String userCardNo;
    public String userBirth;

    private String tokenKey;
    private String userStatus;
    private String hostUrl;
    private String userPhoneNumber;
    private String userName;
    private String userSex;
    private String url;
    private String userAddr;
    private String userType;
    private String userId;

    @Override
    public User json2Model(String json) {
        // A new object is filled, and the receiver is left untouched.
        User user = new User();
        try {
            JSONObject object = new JSONObject(json);
            // -1 marks a missing code; a body that is not valid JSON also ends with -1.
            user.code = object.optInt("code", -1);
            user.msg = object.optString("msg");
            JSONObject obj = object.optJSONObject("obj");
            // Without an obj, all profile fields stay null; with it, missing keys become empty
            // strings through optString.
            if (obj != null) {
                user.tokenKey = obj.optString("tokenKey");
                user.userStatus = obj.optString("userStatus");
                user.hostUrl = obj.optString("hostUrl");
                user.userPhoneNumber = obj.optString("userPhoneNumber");
                user.userName = obj.optString("userName");
                user.userSex = obj.optString("userSex");
                user.url = obj.optString("url");
                user.userAddr = obj.optString("userAddr");
                user.userType = obj.optString("userType");
                user.userId = obj.optString("userId");
                user.yunAccount = obj.optString("yunAccount");
                user.yunPassword = obj.optString("yunPassword");
                user.userCardNo = obj.optString("userCardNo");
                user.userBirth = obj.optString("userBirth");
            }
        } catch (JSONException e) {
            user.code = -1;
        }
        return user;
    }

    public String getTokenKey() {
        return tokenKey;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public String getHostUrl() {
        return hostUrl;
    }

    public String getUserPhoneNumber() {
        return userPhoneNumber;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserSex() {
        return userSex;
    }

    public String getUrl() {
        return url;
    }

    public String getUserAddr() {
        return userAddr;
    }

    public String getUserType() {
        return userType;
    }

    public String getUserId() {
        return userId;
    }
}
