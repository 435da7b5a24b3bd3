package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Plain stand-in for the WeChat SDK, written for this project. There is no WeChat app here, so
 * no payment is made: sendReq keeps the request and answers false (not paid). Only a test may
 * make it answer true, through setTestPaid.
 */
public class WXAPIFactory {

    private static boolean testPaid;
    private static BaseReq lastReq;

    /**
     * The context and appId are ignored; the WeChat SDK ties the returned API to that app id.
     */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(BaseReq req) {
                lastReq = req;
                return testPaid;
            }
        };
    }

    /** Test only: makes sendReq answer paid (true) or not paid (false, the default). */
    public static void setTestPaid(boolean paid) {
        testPaid = paid;
    }

    /** Test only: the last request given to sendReq, or null. */
    public static BaseReq getLastReq() {
        return lastReq;
    }
}
