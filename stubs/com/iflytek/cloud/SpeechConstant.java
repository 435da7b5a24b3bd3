package com.iflytek.cloud;

/**
 * Plain stand-in for the iFlytek speech SDK, written for this project: parameter names.
 */
public class SpeechConstant {
    public static final String DOMAIN = "domain";
    public static final String LANGUAGE = "language";
    public static final String ACCENT = "accent";
}
