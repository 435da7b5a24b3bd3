/*
 * Feeds hand-built OkHttp responses straight into OneModelCallBack.parseNetworkResponse and calls
 * json2Model on model classes, with no network involved. The cases are success, a refusal from the
 * server, an HTTP failure, unparseable text and list items.
 */
package cn.com.dalberel.base.baseModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import cn.com.dalberel.ListDactor.ListDoctorModel;
import cn.com.dalberel.base.LJHYApplication;
import cn.com.dalberel.base.bean.RequestData;
import cn.com.dalberel.base.callBack.OneModelCallBack;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The response envelope {code, msg, obj|data} as the callbacks and models read it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LJHYApplication.class)
public class EnvelopeTest {

    /**
     * Response.Builder needs a request, protocol, code and message before build succeeds. The URL
     * is never contacted.
     */
    private static Response response(int status, String body) {
        return new Response.Builder().request(new Request.Builder().url("http://127.0.0.1/").build())
                .protocol(Protocol.HTTP_1_1).code(status).message("m")
                .body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
    }

    /**
     * Only parseNetworkResponse is used, so onResponse does nothing. The callback holds no state,
     * so one instance serves every test.
     */
    private static final OneModelCallBack<User> USER = new OneModelCallBack<User>() {
        @Override
        public Class<User> getModel() {
            return User.class;
        }

        @Override
        public void onResponse(User response) {
        }
    };

    @Test
    public void loginSuccessCarriesTheUser() throws Exception {
        User user = USER.parseNetworkResponse(response(200, "{\"code\":0,\"msg\":\"ok\",\"obj\":{\"tokenKey\":\"tk\","
                + "\"userPhoneNumber\":\"13812345678\",\"userId\":\"7\",\"hostUrl\":\"http://127.0.0.1/\",\"yunAccount\":\"y7\"}}"));
        assertEquals(0, user.getCode());
        assertEquals("tk", user.getTokenKey());
        assertEquals("13812345678", user.getUserPhoneNumber());
        assertEquals("7", user.getUserId());
        // yunAccount is read as a field, while the other values come through getters.
        assertEquals("y7", user.yunAccount);
    }

    @Test
    public void serverMessageAndHttpFailureKeepTheirCodes() throws Exception {
        User refused = USER.parseNetworkResponse(response(200, "{\"code\":99,\"msg\":\"密码错误\"}"));
        assertEquals(99, refused.getCode());
        assertEquals("密码错误", refused.getMsg());
        // An empty body with status 500 still yields a model, with its code set to the status.
        assertEquals(500, USER.parseNetworkResponse(response(500, "")).getCode());
        ResgistModel broken = new ResgistModel().json2Model("<html>");
        // Only a non-zero code is asserted; the exact code for unparseable text is left open.
        assertTrue(broken.getCode() != 0);
    }

    @Test
    public void requestDataReadsFieldsInsideObj() {
        RequestData data = new RequestData().json2Model("{\"code\":0,\"msg\":\"\",\"obj\":{\"appCurrentVersion\":\"2.0\",\"appIsForced\":\"1\"}}");
        assertEquals(0, data.code);
        assertEquals("2.0", data.appCurrentVersion);
        assertEquals("1", data.appIsForced);
    }

    @Test
    public void listItemsCarryTheCodeAndMarkTheLastRow() {
        List<ListDoctorModel> doctors = new ListDoctorModel().json2Model("{\"code\":0,\"msg\":\"\",\"obj\":["
                + "{\"userId\":\"1\",\"departId\":10001},{\"userId\":\"2\",\"departId\":10002}]}");
        assertEquals(2, doctors.size());
        // Each list item carries the envelope's code.
        assertEquals(0, doctors.get(0).getCode());
        // Only the final item is marked as the last one.
        assertFalse(doctors.get(0).isLastOne());
        assertTrue(doctors.get(1).isLastOne());
        // With code 99 the result is an empty list even though obj holds an item.
        assertTrue(new ListDoctorModel().json2Model("{\"code\":99,\"msg\":\"x\",\"obj\":[{\"userId\":\"1\"}]}").isEmpty());
    }
}
