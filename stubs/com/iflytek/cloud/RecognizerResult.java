package com.iflytek.cloud;

/**
 * Plain stand-in for the iFlytek speech SDK, written for this project: one dictation result as
 * JSON text.
 */
public class RecognizerResult {

    private final String json;

    public RecognizerResult(String json) {
        this.json = json;
    }

    public String getResultString() {
        return json;
    }
}
