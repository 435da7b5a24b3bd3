package localserver;

import cn.com.dalberel.base.utils.RequestUtils;

import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * The older screens' accounts: SMS codes for registering and resetting (the same code store as
 * the v2 log-in: tied to its phone, used once), password users (the MD5 the app sends is kept),
 * log-in, the profile and avatar, enterprise activation and feedback. Calls that need a user
 * answer code 1 when the XL-TOKEN is unknown.
 */
class OldAccountRoutes implements Routes {

    @Override
    public void register(final LocalServer server) {
        final State state = server.state;

        server.route(RequestUtils.getvalidCode + "/", request -> {
            String phone = request.tail;
            if (!phone.matches("1\\d{10}")) {
                return Reply.fail(99, "手机号格式错误");
            }
            String code = state.digits(6);
            state.smsCodes.put(phone, code);
            server.log("SMS code for " + phone + ": " + code);
            return Reply.msg("发送成功");
        });

        server.route(RequestUtils.register, request -> {
            String phone = request.param("userPhoneNumber");
            if (state.users.containsKey(phone) && state.users.get(phone).has("userPwd")) {
                return Reply.fail(99, "该手机号已注册");
            }
            if (!useCode(state, phone, request.param("validCode"))) {
                return Reply.fail(99, "验证码错误");
            }
            JsonObject user = state.users.get(phone);
            if (user == null) {
                user = newUser(state, phone);
            }
            user.addProperty("userPwd", request.param("userPwd"));
            user.addProperty("userType", request.param("userType"));
            return Reply.msg("注册成功");
        });

        server.route(RequestUtils.resetProssWard, request -> {
            String phone = request.param("userPhoneNumber");
            JsonObject user = state.users.get(phone);
            if (user == null) {
                return Reply.fail(99, "该手机号未注册");
            }
            if (!useCode(state, phone, request.param("validCode"))) {
                return Reply.fail(99, "验证码错误");
            }
            user.addProperty("userPwd", request.param("userPwd"));
            return Reply.msg("密码已重置");
        });

        server.route(RequestUtils.login, request -> {
            JsonObject user = state.users.get(request.param("userPhoneNumber"));
            if (user == null || !user.has("userPwd")
                    || !user.get("userPwd").getAsString().equals(request.param("userPwd"))) {
                return Reply.fail(99, "手机号或密码错误");
            }
            String token = UUID.randomUUID().toString();
            state.tokens.put(token, request.param("userPhoneNumber"));
            JsonObject answer = user.deepCopy();
            answer.remove("userPwd");
            answer.addProperty("tokenKey", token);
            answer.addProperty("hostUrl", server.address() + "/");
            return Reply.obj(answer);
        });

        server.route(RequestUtils.SHOW, request -> {
            JsonObject user = state.user(request);
            if (user == null) {
                return Reply.relogin();
            }
            JsonObject answer = user.deepCopy();
            answer.remove("userPwd");
            return Reply.obj(answer);
        });

        server.route(RequestUtils.GETPERFECT, request -> {
            JsonObject user = state.user(request);
            if (user == null) {
                return Reply.relogin();
            }
            Request.Part avatar = request.files.get("file");
            if (avatar != null) {
                String url = "img/" + state.saveFile(avatar);
                user.addProperty("url", url);
                return Reply.obj(Reply.object("url", url));
            }
            for (String field : new String[]{"userName", "userCardNo", "userSex", "userBirth", "userAddr", "userStatus"}) {
                user.addProperty(field, request.param(field));
            }
            return Reply.msg("资料已提交");
        });

        server.route(RequestUtils.ACTIVE, request -> {
            JsonObject user = state.user(request);
            if (user == null) {
                return Reply.relogin();
            }
            if (state.find("companies", "companyId", request.param("companyId")) == null) {
                return Reply.fail(99, "企业编码不存在");
            }
            user.addProperty("companyId", request.param("companyId"));
            user.addProperty("employeeCode", request.param("employeeCode"));
            return Reply.msg("激活成功");
        });

        server.route(RequestUtils.FEEDBACK, request -> {
            JsonObject user = state.user(request);
            if (user == null) {
                return Reply.relogin();
            }
            if (request.param("feedbackContent").trim().isEmpty()) {
                return Reply.fail(99, "请输入反馈内容");
            }
            state.table("feedback").add(Reply.object("userId", user.get("userId").getAsString(),
                    "feedbackContent", request.param("feedbackContent")));
            return Reply.msg("感谢您的反馈");
        });
    }

    private static boolean useCode(State state, String phone, String code) {
        if (code.isEmpty() || !code.equals(state.smsCodes.get(phone))) {
            return false;
        }
        state.smsCodes.remove(phone);
        return true;
    }

    private static JsonObject newUser(State state, String phone) {
        String id = state.nextId();
        JsonObject user = Reply.object("userId", id, "userPhoneNumber", phone, "userName", "",
                "userSex", "", "url", "", "userAddr", "", "userCardNo", "", "userBirth", "",
                "userStatus", "0", "userType", "1", "yunAccount", "yun_" + id,
                "yunPassword", state.digits(8));
        state.users.put(phone, user);
        return user;
    }
}
