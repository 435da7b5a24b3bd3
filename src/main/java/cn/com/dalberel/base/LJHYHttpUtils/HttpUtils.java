/*
 * Static helpers that send HTTP requests through OkHttpUtils with a token header and hand the
 * response to the caller's Callback. Each request method first calls getToken, which rebuilds the
 * shared static tokenMap from the user preferences, then builds the request on OkHttpUtils and
 * executes it with the callback. The post and get variants add form params, the file variants also
 * attach multipart files, and delete sends only the url and headers.
 */
package cn.com.dalberel.base.LJHYHttpUtils;

import cn.com.dalberel.base.BaseSharePUtils.LJHYSharePreferences;
import cn.com.dalberel.base.BaseSharePUtils.UserInfoShareP;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HttpUtils {
    /**
     * Header map shared by every request; getToken replaces it with a new HashMap that holds only
     * the "XL-TOKEN" entry.
     */
    public static Map<String, String> tokenMap;


    /**
     * 执行 post 操作
     *
     * @param url      地址
     * @param params   参数
     * @param callback
     * @param <T>
     */
    public static <T> void post(String url, Map<String, String> params, Callback<T> callback) {
        // Refreshes tokenMap before the headers are attached, so the request carries whatever
        // token preferences hold at this moment.
        getToken();
        OkHttpUtils.post()
                .url(url)
                .headers(tokenMap)
                .params(params)
                .build()
                .execute(callback)
        ;
    }

    /**
     * 执行 get 请求
     *
     * @param url
     * @param params
     * @param callback
     * @param <T>
     */
    public static <T> void get(String url, Map<String, String> params, Callback<T> callback) {
        getToken();
        OkHttpUtils.get()
                .url(url)
                .headers(tokenMap)
                .params(params)
                .build()
                .execute(callback)
        ;
    }

    /**
     * @param url
     * @param paramsFileUrl 上传的文件url
     * @param params        post 参数
     * @param callback
     * @param <T>
     */
    public static <T> void postFiles(String url, Map<String, String> paramsFileUrl, Map<String, String> params, Callback<T> callback) {
        getToken();
        PostFormBuilder postForm = OkHttpUtils.post();
        // Each key serves as both the form field name and the upload filename, and its value is
        // the local file path; for example {"avatar" -> "/sdcard/a.jpg"} sends /sdcard/a.jpg as
        // field "avatar" with filename "avatar".
        Set<String> keys = paramsFileUrl.keySet();
        Iterator<String> iterator = keys.iterator();
        String next = "";
        while (iterator.hasNext()) {
            next = iterator.next();
            postForm = postForm.addFile(next, next, new File(paramsFileUrl.get(next)));
        }

        postForm.url(url)
                .headers(tokenMap)
                .params(params)
                .build()
                .execute(callback)
        ;
    }

    /**
     * post 批量上传文件
     *
     * @param url
     * @param paramsFileUrl 文件地址，在内部生成 map
     * @param params
     * @param callback
     * @param <T>
     */
    public static <T> void postFiles(String url, List<String> paramsFileUrl, Map<String, String> params, Callback<T> callback) {
        getToken();
        PostFormBuilder postForm = OkHttpUtils.post();
        // Here the path itself is the field name and the filename, so the list ["/sdcard/a.jpg"]
        // uploads one part named "/sdcard/a.jpg".
        Iterator<String> iterator = paramsFileUrl.iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            postForm = postForm.addFile(next, next, new File(next));
        }
        postForm.url(url)
                .headers(tokenMap)
                .params(params)
                .build()
                .execute(callback)
        ;
    }

    /**
     * post 请求指定 file 文件
     *
     * @param url
     * @param paramsFileUrl
     * @param params
     * @param callback
     */
    public static void postFile(String url, String paramsFileUrl, Map<String, String> params, Callback callback) {
        getToken();
        PostFormBuilder postForm = OkHttpUtils.post();
        // The part goes under the fixed field "file", with the file's last path segment as its
        // filename.
        File file = new File(paramsFileUrl);
        postForm.addFile("file", file.getName(), file)
                .url(url)
                .headers(tokenMap)
                .params(params)
                .build()
                .execute(callback)
        ;
    }


    public static void delete(String url, Map<String, String> paramsFileUrl, Map<String, String> params, Callback callback) {
        getToken();

        OkHttpUtils
                .delete()
                .headers(tokenMap)
                .url(url)
                .build()
                .execute(callback)
        ;
    }

    /**
     * 修改token
     *
     * @param values
     */
    public static void setToken(String values) {
        // Clearing before the put leaves exactly one header entry, so any earlier token is
        // replaced rather than kept alongside.
        tokenMap.clear();
        tokenMap.put("XL-TOKEN", values);
    }


    public static void getToken() {
        // The token comes from the user-info preferences singleton under the key "token", and the
        // whole map is recreated rather than updated.
        LJHYSharePreferences mLJHYSharePreferences = UserInfoShareP.getInstance().getSP();

        tokenMap = new HashMap<>();
        tokenMap.put("XL-TOKEN", mLJHYSharePreferences.getString("token"));

    }

}
