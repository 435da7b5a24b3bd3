// Small replacement for the okhttputils library (com.zhy.http.okhttp), written for this project.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/** Result handler of one request: parse on the worker thread, then onResponse/onError on main. */
public abstract class Callback<T> {
    public abstract T parseNetworkResponse(Response response) throws Exception;

    /**
     * call is null when the request could not be built (for example a malformed url). Callers that
     * leave it out (some ListModelCallBack users) ignore failures, so by default it does nothing.
     */
    public void onError(Call call, Exception e) {
    }

    public abstract void onResponse(T response);
}
