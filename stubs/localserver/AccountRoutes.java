/*
 * Registers the captcha, SMS, login and logout routes on the shared State. The SMS route removes
 * the captcha it checks. Login removes the phone's code, creates a missing user and maps a new
 * UUID token to the phone, which logout removes.
 */
package localserver;

import cn.com.dalberel.base.utils.ApiConfig;
import cn.com.dalberel.base.utils.RequestUtils;

import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Log-in with phone, image captcha and SMS code, and log-out. A captcha answers one SMS request;
 * an SMS code is tied to its phone and logs in once.
 */
class AccountRoutes implements Routes {

    @Override
    public void register(final LocalServer server) {
        final State state = server.state;

        server.route(ApiConfig.CAPTCHA_URL, request -> {
            String id = state.nextId();
            String text = state.digits(4);
            state.captchas.put(id, text);
            server.log("captcha " + id + ": " + text);
            return Reply.data(Reply.object("captchaId", id, "url", "c/" + id + ".png"));
        });

        server.route(ApiConfig.SMS_CODE_URL, request -> {
            String text = state.captchas.remove(request.param("captchaId"));
            if (text == null || !text.equals(request.param("captcha"))) {
                return Reply.fail(99, "图形验证码错误");
            }
            String phone = request.param("phone");
            if (!phone.matches("1\\d{10}")) {
                return Reply.fail(99, "手机号格式错误");
            }
            String code = state.digits(6);
            state.smsCodes.put(phone, code);
            server.log("SMS code for " + phone + ": " + code);
            return Reply.msg("发送成功");
        });

        server.route(ApiConfig.LOGIN_URL, request -> {
            String phone = request.param("phone");
            String code = state.smsCodes.get(phone);
            if (code == null || !code.equals(request.param("code"))) {
                return Reply.fail(99, "验证码错误");
            }
            state.smsCodes.remove(phone);
            JsonObject user = state.users.get(phone);
            if (user == null) {
                String id = state.nextId();
                user = Reply.object("userId", id, "userPhoneNumber", phone, "userName", "",
                        "userSex", "", "url", "", "userAddr", "", "userCardNo", "", "userBirth", "",
                        "userStatus", "0", "userType", "1", "yunAccount", "yun_" + id,
                        "yunPassword", state.digits(8));
                state.users.put(phone, user);
            }
            String token = UUID.randomUUID().toString();
            state.tokens.put(token, phone);
            JsonObject answer = user.deepCopy();
            answer.addProperty("tokenKey", token);
            answer.addProperty("hostUrl", server.address() + "/");
            return Reply.obj(answer);
        });

        server.route(RequestUtils.LOGOUT, request ->
                state.tokens.remove(request.token) == null ? Reply.relogin() : Reply.msg("退出成功"));
    }
}
