// Small replacement for the okhttputils library (com.zhy.http.okhttp), written for this project.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;

/** Collects url, headers and params; build() turns them into a RequestCall. */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String url;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected final Map<String, String> params = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    /** A null map adds nothing; entries with a null name or value are skipped. */
    @SuppressWarnings("unchecked")
    public T headers(Map<String, String> headers) {
        // Both this and params merge into the entries that earlier calls gave, whereas okhttputils
        // replaces the whole map on each call.
        putAll(this.headers, headers);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T params(Map<String, String> params) {
        putAll(this.params, params);
        return (T) this;
    }

    public RequestCall build() {
        return new RequestCall(this);
    }

    /** Called by RequestCall.execute, so a bad url or header reaches the callback's onError. */
    public Request buildRequest() {
        Headers.Builder h = new Headers.Builder();
        for (Map.Entry<String, String> e : headers.entrySet()) {
            h.add(e.getKey(), e.getValue());
        }
        return createRequest(new Request.Builder().headers(h.build()));
    }

    protected abstract Request createRequest(Request.Builder builder);

    private static void putAll(Map<String, String> to, Map<String, String> from) {
        if (from == null) {
            return;
        }
        for (Map.Entry<String, String> e : from.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                to.put(e.getKey(), e.getValue());
            }
        }
    }
}
