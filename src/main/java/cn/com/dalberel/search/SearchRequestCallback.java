/*
 * Reads the hot keywords out of the response's "data" array and gives them to the activity's
 * hot-search view.
 */
package cn.com.dalberel.search;

import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills the hot-search grid of SearchActivity with the keywords of the "data" array.
 */
public class SearchRequestCallback extends Callback<List<String>> {

    private SearchActivity activity;

    public SearchRequestCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public List<String> parseNetworkResponse(Response response) throws Exception {
        List<String> keywords = new ArrayList<>();
        JSONArray data = new JSONObject(response.body().string()).optJSONArray("data");
        for (int i = 0; data != null && i < data.length(); i++) {
            keywords.add(data.optString(i));
        }
        return keywords;
    }

    /**
     * A failed request leaves the hot-search grid as it was.
     */
    @Override
    public void onError(Call call, Exception e) {
    }

    @Override
    public void onResponse(List<String> keywords) {
        activity.hotSearchView.showHotSearch(keywords);
    }
}
