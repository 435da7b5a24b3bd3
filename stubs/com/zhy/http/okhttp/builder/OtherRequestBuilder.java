// Small replacement for the okhttputils library (com.zhy.http.okhttp), written for this project.
package com.zhy.http.okhttp.builder;

import okhttp3.Request;

/** A request with a given method (DELETE) and no body. */
public class OtherRequestBuilder extends OkHttpRequestBuilder<OtherRequestBuilder> {
    private final String method;

    public OtherRequestBuilder(String method) {
        this.method = method;
    }

    @Override
    protected Request createRequest(Request.Builder builder) {
        // No body is sent; okhttputils calls Request.Builder.delete() here, which sends an empty
        // one.
        return builder.url(url).method(method, null).build();
    }
}
