package com.alibaba.sdk.android.push;

/** Stand-in for Aliyun push (not rebuilt here): the answer to a push call. */
public interface CommonCallback {

    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
