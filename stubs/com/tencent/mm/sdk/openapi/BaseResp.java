package com.tencent.mm.sdk.openapi;

/** Stand-in for the old WeChat SDK: WeChat's answer and its error code. */
public abstract class BaseResp {

    public int errCode;

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }
}
