/*
 * Runs the log-in flow against three endpoints. loadCaptcha fetches an image captcha and remembers
 * its id. sendSmsCode sends the phone, the captcha text and that id. login sends the phone and the
 * SMS code. Every answer passes through Answer, which reads the body as text, checks its code, and
 * reaches LoginActivity only while the presenter's view is not null. sendSmsCode needs a captcha
 * answer first, since until then captchaId is empty.
 */
package cn.com.dalberel.version_2.home.loginActivity;

import cn.com.dalberel.base.BaseSharePUtils.UserInfoShareP;
import cn.com.dalberel.base.app.AppInstance;
import cn.com.dalberel.base.baseModel.User;
import cn.com.dalberel.base.http.HttpUtils;
import cn.com.dalberel.base.mvp.BasePresenter;
import cn.com.dalberel.base.utils.ApiConfig;
import cn.com.dalberel.base.utils.ToastUtil;

import com.zhy.http.okhttp.callback.Callback;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Log-in with an image captcha and an SMS code. The captcha id of the last captcha shown goes
 * with the SMS request; the server takes each captcha once.
 */
public class LoginPresenter extends BasePresenter {
    /**
     * Written by each captcha answer and read by the next sendSmsCode.
     */
    private String captchaId = "";

    public LoginPresenter(LoginActivity view) {
        super(view);
    }

    public void loadCaptcha() {
        HttpUtils.post(ApiConfig.CAPTCHA_URL, null, new Answer() {
            @Override
            void onSuccess(LoginActivity view, String body) throws Exception {
                // A body without a data object throws here, and Answer turns that into the network
                // error message.
                JSONObject data = new JSONObject(body).getJSONObject("data");
                captchaId = data.optString("captchaId");
                view.showCaptcha(data.optString("url"));
            }

            @Override
            void onFailure(LoginActivity view, String msg) {
                ToastUtil.show(msg, 2);
            }
        });
    }

    public void sendSmsCode(final String phone, String captcha) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("captcha", captcha);
        params.put("captchaId", captchaId);
        HttpUtils.post(ApiConfig.SMS_CODE_URL, params, new Answer() {
            @Override
            void onSuccess(LoginActivity view, String body) throws Exception {
                // The server's msg goes to the screen together with the phone. A fresh captcha is
                // then fetched, because this one is used up.
                view.onSmsSent(phone, new JSONObject(body).optString("msg"));
                loadCaptcha();
            }

            /** The captcha is used up either way, so a new one is shown with the code button. */
            @Override
            void onFailure(LoginActivity view, String msg) {
                ToastUtil.show(msg, 2);
                view.onCountdownFinished(false);
                loadCaptcha();
            }
        });
    }

    public void login(final String phone, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        HttpUtils.post(ApiConfig.LOGIN_URL, params, new Answer() {
            @Override
            void onSuccess(LoginActivity view, String body) {
                // The whole body is parsed into a User. The user is stored first, then its
                // yunAccount and yunPassword go to the screen, and success is reported last.
                User user = new User().json2Model(body);
                UserInfoShareP.getInstance();
                UserInfoShareP.saveUser(user);
                view.saveCredentials(user.yunAccount, user.yunPassword);
                view.onLoginSuccess(phone);
            }

            @Override
            void onFailure(LoginActivity view, String msg) {
                view.onLoginFailed(msg);
            }
        });
    }

    /** Keeps the log-in state (1: logged in). */
    public void updateLoginState(int state) {
        // Stored as a string under "loginState", so state 1 is kept as "1".
        AppInstance.getInstance().getPreferences().put("loginState", String.valueOf(state));
    }

    /** A JSON answer {code, msg, ...}: code 0 goes to onSuccess, anything else to onFailure. */
    private abstract class Answer extends Callback<String> {
        abstract void onSuccess(LoginActivity view, String body) throws Exception;

        abstract void onFailure(LoginActivity view, String msg);

        @Override
        public String parseNetworkResponse(Response response) throws Exception {
            // The body is read once here as a string; onResponse parses it again as JSON.
            return response.body().string();
        }

        @Override
        public void onError(Call call, Exception e) {
            // Network failures, and failures routed from onResponse, reach onFailure with one
            // fixed message, and only while view is not null.
            if (view != null) {
                onFailure((LoginActivity) view, "网络异常，请稍后重试");
            }
        }

        @Override
        public void onResponse(String body) {
            if (view == null) {
                return;
            }
            try {
                JSONObject json = new JSONObject(body);
                // A missing code reads as -1, so an answer without one is a failure. For example,
                // {"code":1,"msg":"x"} calls onFailure with "x".
                if (json.optInt("code", -1) == 0) {
                    onSuccess((LoginActivity) view, body);
                } else {
                    onFailure((LoginActivity) view, json.optString("msg"));
                }
            } catch (Exception e) {
                // Exceptions from parsing, or thrown by onSuccess, end up here with a null call,
                // so the user sees the network message.
                onError(null, e);
            }
        }
    }
}
