package cn.com.dalberel.search;

import cn.com.dalberel.base.LJHYHttpUtils.HttpUtils;
import cn.com.dalberel.base.utils.ApiConfig;

import java.util.HashMap;

/**
 * The hot-keyword request of the search screen: handing it its callback sends it.
 */
public class SearchRequest {

    public void setCallback(SearchRequestCallback callback) {
        HttpUtils.get(ApiConfig.HOT_SEARCH_URL, new HashMap<String, String>(), callback);
    }
}
