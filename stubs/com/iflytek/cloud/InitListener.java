package com.iflytek.cloud;

/**
 * Plain stand-in for the iFlytek speech SDK, written for this project: told when a recogniser
 * is ready. The app passes null.
 */
public interface InitListener {
    void onInit(int code);
}
