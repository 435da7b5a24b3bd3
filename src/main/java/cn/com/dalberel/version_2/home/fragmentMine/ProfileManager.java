/*
 * Wraps the two profile requests: a plain request for the profile, and a file upload of the chosen
 * photo.
 */
package cn.com.dalberel.version_2.home.fragmentMine;

import cn.com.dalberel.base.http.HttpUtils;
import cn.com.dalberel.base.utils.ApiConfig;

import java.util.HashMap;

/**
 * The log-in user's profile and avatar on the server.
 */
public class ProfileManager {

    public void requestProfile(ProfileCallback callback) {
        HttpUtils.sendRequest(ApiConfig.USER_INFO_URL, null, callback);
    }

    /** Sends the picked photo as the multipart part "file". */
    public void uploadAvatar(String path, UploadCallback callback) {
        // Written out in full because the imported HttpUtils has the same simple name; the empty
        // map means no extra form fields are sent.
        cn.com.dalberel.base.LJHYHttpUtils.HttpUtils.postFile(ApiConfig.USER_AVATAR_URL, path,
                new HashMap<String, String>(), callback);
    }
}
