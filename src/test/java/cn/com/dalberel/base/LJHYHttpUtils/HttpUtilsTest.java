/*
 * Runs HttpUtils' get, post, delete and multipart uploads against a JDK HttpServer on loopback,
 * checking what arrives on the wire and what reaches the callbacks. The handler records each
 * request in a queue and answers with whatever status and body the test has set. The test thread
 * first waits for a callback by idling the main looper, then takes the recorded request. JUnit
 * makes a new instance for each test, so status, answer and the queue start fresh every time.
 */
package cn.com.dalberel.base.LJHYHttpUtils;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import cn.com.dalberel.R;
import cn.com.dalberel.base.BaseSharePUtils.UserInfoShareP;
import cn.com.dalberel.base.LJHYApplication;
import cn.com.dalberel.base.bean.RequestData;
import cn.com.dalberel.base.callBack.ListModelCallBack;
import cn.com.dalberel.base.callBack.OneModelCallBack;
import cn.com.dalberel.base.utils.UIUtils;
import cn.com.dalberel.search.ProvinceModel;
import okhttp3.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** HttpUtils and the callBack classes against a small HTTP server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LJHYApplication.class)
public class HttpUtilsTest {

    /** What the server got: method, query, XL-TOKEN header, content type and body. */
    private static class Got {
        /**
         * These fields are filled on the server's handler thread and read on the test thread only
         * after passing through the queue.
         */
        String method, query, token, type, body;
    }

    private HttpServer server;
    private String base;
    private final LinkedBlockingQueue<Got> got = new LinkedBlockingQueue<>();
    /**
     * volatile because the test thread changes these between requests while the server's thread
     * reads them when answering.
     */
    private volatile int status = 200;
    private volatile String answer = "{\"code\":0,\"msg\":\"ok\"}";

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below into base. A backlog
        // of 0 leaves the queue length to the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The root context matches every path, so /appType, /district and the others all land in
        // this one handler.
        server.createContext("/", exchange -> {
            Got g = new Got();
            g.method = exchange.getRequestMethod();
            g.query = exchange.getRequestURI().getRawQuery();
            g.token = exchange.getRequestHeaders().getFirst("XL-TOKEN");
            g.type = exchange.getRequestHeaders().getFirst("Content-Type");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buf = new byte[4096];
                // The body is read to the end before answering, so the whole form or multipart
                // payload is recorded.
                for (int n; (n = in.read(buf)) > 0; ) {
                    bytes.write(buf, 0, n);
                }
            }
            g.body = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            // The request is queued before the response is sent, so by the time a callback has
            // fired the request is already waiting in the queue.
            got.add(g);
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            // For this API a length of 0 would mean a chunked body of any length. Every answer
            // here is non-empty, so the exact byte count is sent.
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // A delay of zero closes the server at once instead of waiting for open exchanges to
        // finish.
        server.stop(0);
    }

    /** A OneModelCallBack<RequestData> that keeps what reached it and on which thread. */
    private static class One extends OneModelCallBack<RequestData> {
        RequestData response;
        boolean onMain, errored;

        @Override
        public Class<RequestData> getModel() {
            return RequestData.class;
        }

        @Override
        public void onResponse(RequestData response) {
            this.response = response;
            onMain = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onError(Call call, Exception e) {
            errored = true;
            onMain = Looper.myLooper() == Looper.getMainLooper();
            // Calling the base onError keeps its own handling, such as the failure toast checked
            // in the last test.
            super.onError(call, e);
        }

        /**
         * Either outcome ends the wait, so a request that fails does not hold the test until the
         * timeout.
         */
        boolean done() {
            return response != null || errored;
        }
    }

    private static class Provinces extends ListModelCallBack<ProvinceModel> {
        List<ProvinceModel> response;
        /**
         * called is kept apart from response because a failed request still calls onResponse, with
         * a null list.
         */
        boolean called, onMain;

        @Override
        public Class<ProvinceModel> getModel() {
            return ProvinceModel.class;
        }

        @Override
        public void onResponse(List<ProvinceModel> response) {
            this.response = response;
            called = true;
            onMain = Looper.myLooper() == Looper.getMainLooper();
        }
    }

    private interface Done {
        boolean done();
    }

    /**
     * Callbacks are posted to the main looper, which Robolectric runs only when told to. Each 10
     * ms pause idles it once, for at most ten seconds, and the final assert turns a timeout into a
     * named failure.
     */
    private static void await(Done done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.done() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no callback", done.done());
    }

    private Got received() throws InterruptedException {
        // If no request arrives within ten seconds, the test fails with "no request" rather than a
        // null pointer later.
        Got g = got.poll(10, TimeUnit.SECONDS);
        assertTrue("no request", g != null);
        return g;
    }

    /**
     * Takes keys and values in turn, so params("a","1","b","2") gives {a=1, b=2}. An odd count
     * throws ArrayIndexOutOfBoundsException, and a repeated key keeps its last value.
     */
    private static Map<String, String> params(String... kv) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }

    @Test
    public void getAndPostCarryParamsAndTheStoredTokenAndParseOnMain() throws Exception {
        // The token is stored through the user preferences, which is where HttpUtils reads it for
        // the XL-TOKEN header.
        UserInfoShareP.getSp().putDate("token", "tk-1");
        answer = "{\"code\":0,\"msg\":\"ok\",\"obj\":{\"appUpdateUrl\":\"/v2.apk\",\"appIsForced\":\"1\"}}";
        One get = new One();
        HttpUtils.get(base + "/appType", params("appType", "1"), get);
        await(get::done);
        Got g = received();
        assertEquals("GET", g.method);
        assertEquals("appType=1", g.query);
        assertEquals("tk-1", g.token);
        assertTrue(get.onMain);
        // code and msg come from the envelope, while the update fields checked below come from
        // inside obj.
        assertEquals(0, get.response.code);
        assertEquals("ok", get.response.msg);
        assertEquals("/v2.apk", get.response.appUpdateUrl);
        assertEquals("1", get.response.appIsForced);

        // A new login token is read again for the next request.
        UserInfoShareP.getSp().putDate("token", "tk-2");
        answer = "{\"code\":0,\"data\":[{\"districtCode\":\"34\",\"districtName\":\"安徽\",\"parentCode\":\"0\"},"
                + "{\"hospitalId\":\"h9\",\"hospitalName\":\"省立医院\",\"hospitalLevel\":\"3\"}]}";
        Provinces post = new Provinces();
        HttpUtils.post(base + "/district", params("parentCode", "0", "name", "安徽"), post);
        await(() -> post.called);
        g = received();
        assertEquals("POST", g.method);
        assertEquals("tk-2", g.token);
        assertTrue(g.type.startsWith("application/x-www-form-urlencoded"));
        assertTrue(g.body, g.body.contains("parentCode=0"));
        // Non-ASCII values are sent as percent-encoded UTF-8, so the six bytes of 安徽 appear as
        // %E5%AE%89%E5%BE%BD.
        assertTrue(g.body, g.body.contains("name=%E5%AE%89%E5%BE%BD"));
        assertTrue(post.onMain);
        assertEquals(2, post.response.size());
        assertEquals("安徽", post.response.get(0).getDistrictName());
        // The second item has only hospital fields, yet its hospitalId comes back through
        // getDistrictCode.
        assertEquals("h9", post.response.get(1).getDistrictCode());

        One delete = new One();
        // The second argument is null here. Only the method and token are checked, not where
        // addressId ends up.
        HttpUtils.delete(base + "/address/5", null, params("addressId", "5"), delete);
        await(delete::done);
        g = received();
        assertEquals("DELETE", g.method);
        assertEquals("tk-2", g.token);
    }

    @Test
    public void filesGoAsMultipartPartsWithTheFormParams() throws Exception {
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), "JPEGDATA".getBytes(StandardCharsets.UTF_8));
        One one = new One();
        HttpUtils.postFile(base + "/avatar", photo.getPath(), params("userId", "7"), one);
        await(one::done);
        Got g = received();
        assertTrue(g.type.startsWith("multipart/form-data"));
        // A single file goes in a part named file, with the file's bare name as its filename, not
        // its path.
        assertTrue(g.body, g.body.contains("name=\"file\"; filename=\"" + photo.getName() + "\""));
        assertTrue(g.body.contains("JPEGDATA"));
        // Matching the value between line breaks checks that 7 is the whole body of the userId
        // part.
        assertTrue(g.body, g.body.contains("name=\"userId\"") && g.body.contains("\r\n7\r\n"));

        // Each listed path becomes its own part, named by the path.
        File second = File.createTempFile("second", ".png");
        One many = new One();
        // second is an empty file, so its part is found by name only.
        HttpUtils.postFiles(base + "/order", java.util.Arrays.asList(photo.getPath(), second.getPath()),
                params("phone", "13812345678"), many);
        await(many::done);
        g = received();
        // Both the part name and the filename are the full path.
        assertTrue(g.body, g.body.contains("name=\"" + photo.getPath() + "\"; filename=\"" + photo.getPath() + "\""));
        assertTrue(g.body, g.body.contains("name=\"" + second.getPath() + "\""));
        assertTrue(g.body.contains("13812345678"));
        assertEquals(0, many.response.code);

        // A map of files: each part is named by its key, beside the form params.
        One named = new One();
        HttpUtils.postFiles(base + "/order", params("photo", photo.getPath()), params("phone", "13812345678"), named);
        await(named::done);
        g = received();
        // With a map, the filename is the key as well, not the file's own name.
        assertTrue(g.body, g.body.contains("name=\"photo\"; filename=\"photo\"") && g.body.contains("JPEGDATA"));
        assertTrue(g.body, g.body.contains("name=\"phone\"") && g.body.contains("13812345678"));
    }

    @Test
    public void failuresReachTheCallbacksOnMain() throws Exception {
        // A refusal in the envelope is a parsed response with the server's code and message.
        answer = "{\"code\":99,\"msg\":\"手机号已注册\"}";
        One refused = new One();
        HttpUtils.post(base + "/regist", params("phone", "1"), refused);
        await(refused::done);
        // A code of 99 arrives as a normal parsed response, not through onError.
        assertEquals(99, refused.response.code);
        assertEquals("手机号已注册", refused.response.msg);

        // An HTTP failure keeps its status as the model's code; the list callback hands on no list.
        status = 500;
        answer = "oops";
        One broken = new One();
        HttpUtils.get(base + "/appType", null, broken);
        await(broken::done);
        assertTrue(broken.onMain);
        // The body "oops" is not JSON, yet onResponse still fires, with the HTTP status as the
        // model's code.
        assertEquals(500, broken.response.code);
        Provinces none = new Provinces();
        // status stays at 500 for the rest of this test, so this list request fails too.
        HttpUtils.get(base + "/district", null, none);
        await(() -> none.called);
        assertTrue(none.onMain);
        assertNull(none.response);
        // The callback keeps the parsed model in its model field, so the status can be read even
        // though the list passed on is null.
        assertEquals(500, none.model.getCode());

        // No server: onError on the main thread, which shows the request-failed toast.
        server.stop(0);
        One unreachable = new One();
        // With the server stopped, base points at a closed port, so the connection is refused and
        // onError runs.
        HttpUtils.get(base + "/appType", null, unreachable);
        await(unreachable::done);
        assertTrue(unreachable.errored);
        assertTrue(unreachable.onMain);
        assertEquals(UIUtils.getString(R.string.Request_data), ShadowToast.getTextOfLatestToast());
    }
}
