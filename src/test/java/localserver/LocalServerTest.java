package localserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import cn.com.dalberel.base.utils.ApiConfig;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The log-in rules of the local server, over HTTP. */
public class LocalServerTest {
    private LocalServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stop() {
        TestServer.stop();
    }

    @Test
    public void smsCodeLogsInOnlyItsPhoneAndOnlyOnce() throws Exception {
        String code = requestSmsCode("13800000001");

        assertEquals(99, post(ApiConfig.LOGIN_URL, "phone=13800000002&code=" + code).get("code").getAsInt());
        JsonObject login = post(ApiConfig.LOGIN_URL, "phone=13800000001&code=" + code);
        assertEquals(0, login.get("code").getAsInt());
        assertEquals("13800000001", login.getAsJsonObject("obj").get("userPhoneNumber").getAsString());
        assertEquals(99, post(ApiConfig.LOGIN_URL, "phone=13800000001&code=" + code).get("code").getAsInt());
    }

    @Test
    public void wrongCaptchaRefusesTheSmsRequest() throws Exception {
        String id = post(ApiConfig.CAPTCHA_URL, "").getAsJsonObject("data").get("captchaId").getAsString();
        String text = lastLogged("captcha " + id + ": ");
        String wrong = text.equals("0000") ? "1111" : "0000";

        JsonObject answer = post(ApiConfig.SMS_CODE_URL, "phone=13800000001&captchaId=" + id + "&captcha=" + wrong);

        assertEquals(99, answer.get("code").getAsInt());
        assertEquals("图形验证码错误", answer.get("msg").getAsString());
        assertFalse(server.log().toString().contains("SMS code"));
    }

    private String requestSmsCode(String phone) throws Exception {
        String id = post(ApiConfig.CAPTCHA_URL, "").getAsJsonObject("data").get("captchaId").getAsString();
        String captcha = lastLogged("captcha " + id + ": ");
        assertEquals(0, post(ApiConfig.SMS_CODE_URL,
                "phone=" + phone + "&captchaId=" + id + "&captcha=" + captcha).get("code").getAsInt());
        return lastLogged("SMS code for " + phone + ": ");
    }

    private String lastLogged(String prefix) {
        String found = null;
        for (String line : server.log()) {
            if (line.startsWith(prefix)) {
                found = line.substring(prefix.length());
            }
        }
        return found;
    }

    private static JsonObject post(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }
}
