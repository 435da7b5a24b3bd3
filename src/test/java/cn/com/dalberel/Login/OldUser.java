/*
 * Creates a user keyed by phone in the local server's users table, with id "u"+phone and token
 * "t"+phone registered in its tokens table. It then wraps the user as a code-0 reply, parses that
 * into a User and saves it the way log-in does. The returned JsonObject is the server's own
 * record, so tests can read the server's later edits from it.
 */
package cn.com.dalberel.Login;

import cn.com.dalberel.base.BaseSharePUtils.UserInfoShareP;
import cn.com.dalberel.base.baseModel.User;
import localserver.LocalServer;

import com.google.gson.JsonObject;

/** A password user known to the local server and stored as the old log-in stores it. */
public class OldUser {
    public static JsonObject signIn(LocalServer server, String phone, String userName, String userStatus) {
        JsonObject user = new JsonObject();
        user.addProperty("userId", "u" + phone);
        user.addProperty("userPhoneNumber", phone);
        user.addProperty("userName", userName);
        user.addProperty("userStatus", userStatus);
        // An empty hash, so this user has no usable password until a reset stores one.
        user.addProperty("userPwd", "");
        user.addProperty("hostUrl", server.address() + "/");
        user.addProperty("tokenKey", "t" + phone);
        server.state.users.put(phone, user);
        server.state.tokens.put("t" + phone, phone);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.add("obj", user);
        UserInfoShareP.getInstance();
        UserInfoShareP.saveUser(new User().json2Model(answer.toString()));
        return user;
    }
}
