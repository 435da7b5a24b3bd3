/*
 * Fetches the hot search keywords with no parameters and passes the answer to the given callback.
 */
package cn.com.dalberel.search;

import cn.com.dalberel.base.LJHYHttpUtils.HttpUtils;
import cn.com.dalberel.base.utils.ApiConfig;

import java.util.HashMap;

/**
 * The hot-keyword request of the search screen, sent with the callback that takes its answer.
 */
public class SearchRequest {

    public void send(SearchRequestCallback callback) {
        // The empty map means the request carries no parameters.
        HttpUtils.get(ApiConfig.HOT_SEARCH_URL, new HashMap<String, String>(), callback);
    }
}
