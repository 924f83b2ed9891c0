package com.alibaba.sdk.android.push;

/**
 * Stand-in for Aliyun push: this device registers, and binds to an account, on the phone alone;
 * each call answers success through its CommonCallback.
 */
public interface CloudPushService {

    String getDeviceId();

    void bindAccount(String account, CommonCallback callback);

    void unbindAccount(CommonCallback callback);
}
