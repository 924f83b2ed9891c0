package com.tencent.mm.sdk.openapi;

/** Stand-in for the old WeChat SDK: the answers WeChat would hand back. */
public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
