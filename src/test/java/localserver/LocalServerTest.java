/*
 * Exercises a LocalServer over real HTTP connections: the captcha, SMS code and login sequence,
 * and a multipart consult upload whose photo is then fetched back. Each test gets a fresh server
 * before it runs and stops it afterwards, so no users, tokens or codes carry over between tests.
 * Captcha texts and SMS codes are read from the server's log through lastLogged, which fixes the
 * order of steps: captcha, then SMS code, then login. Every request goes through post, which
 * always sends the XL-TOKEN "t1" and parses the reply as a JSON object.
 */
package localserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import cn.com.dalberel.base.utils.ApiConfig;
import cn.com.dalberel.base.utils.RequestUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The local server over HTTP: the log-in rules, a consult's photos. */
public class LocalServerTest {
    /**
     * Reassigned before every test; the tests also read its state tables and log directly rather
     * than through HTTP.
     */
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

        // The valid code is first tried with another phone and must be refused with 99; the right
        // phone then succeeds, so a refused try does not spend the code.
        assertEquals(99, post(ApiConfig.LOGIN_URL, "phone=13800000002&code=" + code).get("code").getAsInt());
        JsonObject login = post(ApiConfig.LOGIN_URL, "phone=13800000001&code=" + code);
        assertEquals(0, login.get("code").getAsInt());
        assertEquals("13800000001", login.getAsJsonObject("obj").get("userPhoneNumber").getAsString());
        // A second login with the same code is refused, so a code works only once.
        assertEquals(99, post(ApiConfig.LOGIN_URL, "phone=13800000001&code=" + code).get("code").getAsInt());
    }

    @Test
    public void wrongCaptchaRefusesTheSmsRequest() throws Exception {
        String id = post(ApiConfig.CAPTCHA_URL, "").getAsJsonObject("data").get("captchaId").getAsString();
        String text = lastLogged("captcha " + id + ": ");
        // Any answer unlike the logged text will do: "0000" normally, "1111" when the captcha
        // itself is "0000".
        String wrong = text.equals("0000") ? "1111" : "0000";

        JsonObject answer = post(ApiConfig.SMS_CODE_URL, "phone=13800000001&captchaId=" + id + "&captcha=" + wrong);

        assertEquals(99, answer.get("code").getAsInt());
        assertEquals("图形验证码错误", answer.get("msg").getAsString());
        // No SMS code line in the log means the refused request never produced a code.
        assertFalse(server.log().toString().contains("SMS code"));
    }

    @Test
    public void aConsultPhotoIsServedAtItsFileUrl() throws Exception {
        // Seeds a user and the token "t1" that post always sends, so the upload passes without a
        // login.
        server.state.users.put("13800000001", Reply.object("userId", "u1"));
        server.state.tokens.put("t1", "13800000001");
        // Multipart body with boundary "b": the text field consultTitle, then a file part f named
        // a.jpg whose bytes are "photo".
        String body = "--b\r\nContent-Disposition: form-data; name=\"consultTitle\"\r\n\r\n头痛\r\n"
                + "--b\r\nContent-Disposition: form-data; name=\"f\"; filename=\"a.jpg\"\r\n\r\nphoto\r\n--b--\r\n";
        assertEquals(0, post(RequestUtils.ADD, "multipart/form-data; boundary=b", body).get("code").getAsInt());
        // The stored consult's first file gives fileUrl, a path that is fetched relative to the
        // server address.
        String url = server.state.table("consults").get(0).getAsJsonObject().getAsJsonArray("consultationFiles")
                .get(0).getAsJsonObject().get("fileUrl").getAsString();
        try (InputStream in = new URL(server.address() + "/" + url).openStream()) {
            assertEquals("photo", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private String requestSmsCode(String phone) throws Exception {
        String id = post(ApiConfig.CAPTCHA_URL, "").getAsJsonObject("data").get("captchaId").getAsString();
        String captcha = lastLogged("captcha " + id + ": ");
        assertEquals(0, post(ApiConfig.SMS_CODE_URL,
                "phone=" + phone + "&captchaId=" + id + "&captcha=" + captcha).get("code").getAsInt());
        return lastLogged("SMS code for " + phone + ": ");
    }

    /**
     * Keeps the last matching line, so the newest captcha or code wins; returns null when no line
     * matches.
     */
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
        return post(url, "application/x-www-form-urlencoded", form);
    }

    private static JsonObject post(String url, String type, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Setting doOutput makes HttpURLConnection send a POST; an error status makes
        // getInputStream below throw, failing the test instead of parsing a body.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", type);
        connection.setRequestProperty("XL-TOKEN", "t1");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }
}
