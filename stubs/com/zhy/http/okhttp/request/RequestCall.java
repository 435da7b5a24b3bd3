// Small replacement for the okhttputils library (com.zhy.http.okhttp), written for this project.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Sends the request on OkHttp's worker threads. parseNetworkResponse runs there for every status;
 * onResponse or onError is then posted to the main thread.
 */
public class RequestCall {
    private final OkHttpRequestBuilder<?> builder;

    public RequestCall(OkHttpRequestBuilder<?> builder) {
        this.builder = builder;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void execute(final Callback callback) {
        Call call;
        try {
            call = OkHttpUtils.getOkHttpClient().newCall(builder.buildRequest());
        } catch (final RuntimeException e) {
            OkHttpUtils.runOnMain(() -> callback.onError(null, e));
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                OkHttpUtils.runOnMain(() -> callback.onError(call, e));
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    // The response is parsed whatever its HTTP status; by default okhttputils
                    // sends a non-2xx response to onError without parsing it.
                    final Object result = callback.parseNetworkResponse(response);
                    OkHttpUtils.runOnMain(() -> callback.onResponse(result));
                } catch (final Exception e) {
                    OkHttpUtils.runOnMain(() -> callback.onError(call, e));
                } finally {
                    response.close();
                }
            }
        });
    }
}
