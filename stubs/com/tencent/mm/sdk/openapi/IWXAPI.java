package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Plain stand-in for the WeChat SDK, written for this project: the link to the WeChat app.
 */
public interface IWXAPI {
    /** True when WeChat took the request (here: only when a test set it paid). */
    boolean sendReq(BaseReq req);
}
