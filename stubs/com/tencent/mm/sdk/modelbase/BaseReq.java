package com.tencent.mm.sdk.modelbase;

/**
 * Plain stand-in for the WeChat SDK, written for this project: a request handed to
 * IWXAPI.sendReq.
 */
public abstract class BaseReq {
}
