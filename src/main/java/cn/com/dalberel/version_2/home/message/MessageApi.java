/*
 * Builds the parameter maps for the message endpoints and hands them, with the caller's callback,
 * to HttpUtils. Nothing is stored.
 */
package cn.com.dalberel.version_2.home.message;

import cn.com.dalberel.base.http.HttpUtils;
import cn.com.dalberel.base.utils.ApiConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The message calls: a page of messages (type 1 service, 2 system), and marking read or deleting
 * one message (its pendingHisId) or "all".
 */
public class MessageApi {

    /**
     * The list is fetched with sendRequest, while the two changes use post. lastMessageId goes as
     * "lastId" and is put even when null.
     */
    public void getMessageList(int type, int page, String lastMessageId, MessageListCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("page", page);
        params.put("lastId", lastMessageId);
        HttpUtils.sendRequest(ApiConfig.MESSAGE_LIST_URL, params, callback);
    }

    /**
     * The callback carries the row position, so the same request serves one row or, with position
     * -1, all rows.
     */
    public void deleteMessage(String pendingHisId, DeleteCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("pendingHisId", pendingHisId);
        HttpUtils.post(ApiConfig.MESSAGE_DELETE_URL, params, callback);
    }

    public void markMessageRead(String pendingHisId, MarkReadCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("pendingHisId", pendingHisId);
        HttpUtils.post(ApiConfig.MESSAGE_READ_URL, params, callback);
    }
}
