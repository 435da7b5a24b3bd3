package localserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;

/**
 * One answer. The JSON envelopes are those the app's models parse: {code, msg, sysDate} with the
 * payload under "data" (version 2 models) or "obj" (older models); code 0 is success, 99 a refusal
 * with its message, 1 a missing or unknown log-in token.
 */
public class Reply {
    final int status;
    final String type;
    final byte[] body;

    private Reply(int status, String type, byte[] body) {
        this.status = status;
        this.type = type;
        this.body = body;
    }

    public static Reply status(int status) {
        return new Reply(status, "text/plain", new byte[0]);
    }

    public static Reply bytes(String type, byte[] body) {
        return new Reply(200, type, body);
    }

    public static Reply json(JsonElement json) {
        return new Reply(200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** code 0 with the payload under "data". */
    public static Reply data(JsonElement data) {
        JsonObject json = envelope(0, "成功");
        json.add("data", data);
        return json(json);
    }

    /** code 0 with the payload under "obj". */
    public static Reply obj(JsonElement obj) {
        JsonObject json = envelope(0, "成功");
        json.add("obj", obj);
        return json(json);
    }

    /** code 0 with only a message. */
    public static Reply msg(String msg) {
        return json(envelope(0, msg));
    }

    public static Reply fail(int code, String msg) {
        return json(envelope(code, msg));
    }

    public static Reply relogin() {
        return fail(1, "请重新登录");
    }

    /** A JSON object of name/value pairs; values are JsonElements, Strings, Numbers or Booleans. */
    public static JsonObject object(Object... pairs) {
        JsonObject json = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            json.add((String) pairs[i], value instanceof JsonElement ? (JsonElement) value
                    : value instanceof Number ? new JsonPrimitive((Number) value)
                    : value instanceof Boolean ? new JsonPrimitive((Boolean) value)
                    : new JsonPrimitive(String.valueOf(value)));
        }
        return json;
    }

    private static JsonObject envelope(int code, String msg) {
        return object("code", code, "msg", msg, "sysDate", System.currentTimeMillis());
    }
}
