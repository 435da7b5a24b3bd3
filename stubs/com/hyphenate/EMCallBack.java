package com.hyphenate;

/**
 * Plain stand-in for the Hyphenate (Easemob) chat SDK, written for this project: the result of
 * login and logout.
 */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
