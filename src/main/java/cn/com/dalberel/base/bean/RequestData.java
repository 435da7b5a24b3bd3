/*
 * Parses a reply of the form {code, msg, obj} into a RequestData, taking code and msg from the top
 * level and the consult and app-update fields from inside obj.
 */
package cn.com.dalberel.base.bean;

import cn.com.dalberel.base.baseModel.BaseOneModel;
import cn.com.dalberel.base.utils.JsonUtils;

/**
 * 封装网络请求结果
 */

public class RequestData extends BaseOneModel {

    public String msg;

    // obj 中一些字段
    public String obj;
    public String yunAccount;
    public String consultTitle;
    public String url;
    public String appUpdateUrl;    //版本更新url
    public String appUpdateContent;    //版本升级文本
    public String appIsForced;    // 是否强制更新
    public String appCurrentVersion;

    @Override
    public RequestData json2Model(String jsonObject) {
        // Parsing fills and returns a new instance and leaves this one untouched, so callers must
        // use the returned object.
        RequestData requestData = new RequestData();

        // Integer.parseInt throws NumberFormatException if the extracted code text is not a
        // decimal integer, which aborts the whole parse.
        requestData.code = Integer.parseInt(JsonUtils.getFieldValue(jsonObject, "code"));
        requestData.msg = JsonUtils.getFieldValue(jsonObject, "msg");

        // 解析 obj
        requestData.obj = JsonUtils.getFieldValue(jsonObject, "obj");
        // Each of these is a second lookup inside the obj text saved above, not in the top-level
        // reply.
        requestData.yunAccount = JsonUtils.getFieldValue(requestData.obj, "yunAccount");
        requestData.consultTitle = JsonUtils.getFieldValue(requestData.obj, "consultTitle");
        requestData.url = JsonUtils.getFieldValue(requestData.obj, "url");
        requestData.appUpdateUrl = JsonUtils.getFieldValue(requestData.obj, "appUpdateUrl");
        requestData.appUpdateContent = JsonUtils.getFieldValue(requestData.obj, "appUpdateContent");
        requestData.appIsForced = JsonUtils.getFieldValue(requestData.obj, "appIsForced");
        requestData.appCurrentVersion = JsonUtils.getFieldValue(requestData.obj, "appCurrentVersion");
        return requestData;
    }


}
