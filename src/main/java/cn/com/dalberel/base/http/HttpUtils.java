/*
 * Converts each parameter map to strings and forwards it to the matching method of the base
 * helper; request is only another name for post. asText builds a new map on every call, so the
 * caller's map is left as it was.
 */
package cn.com.dalberel.base.http;

import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * v2 request helper. Sends through base.LJHYHttpUtils.HttpUtils, so every request carries the same
 * XL-TOKEN header; parameter values are sent as text.
 */
public class HttpUtils {

    public static <T> void post(String url, Map<String, ?> params, Callback<T> callback) {
        cn.com.dalberel.base.LJHYHttpUtils.HttpUtils.post(url, asText(params), callback);
    }

    /** A POST, for calls such as cancelling or paying an order. */
    public static <T> void request(String url, Map<String, ?> params, Callback<T> callback) {
        post(url, params, callback);
    }

    /** A GET, for loading lists and states. */
    public static <T> void sendRequest(String url, Map<String, ?> params, Callback<T> callback) {
        cn.com.dalberel.base.LJHYHttpUtils.HttpUtils.get(url, asText(params), callback);
    }

    public static <T> void postFiles(String url, List<String> filePaths, Map<String, String> params, Callback<T> callback) {
        cn.com.dalberel.base.LJHYHttpUtils.HttpUtils.postFiles(url, filePaths, asText(params), callback);
    }

    /**
     * String.valueOf turns every value into text, so 3 is sent as "3" and a null value as the text
     * "null"; a null map gives an empty map, not null.
     */
    private static Map<String, String> asText(Map<String, ?> params) {
        Map<String, String> text = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                text.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return text;
    }
}
