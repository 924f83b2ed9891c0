package com.alibaba.sdk.android.push.noonesdk;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

/**
 * Stand-in for Aliyun push: the one push service of the app, registered with a device id of its
 * own, that binds and unbinds the account it is given.
 */
public class PushServiceFactory {

    private static CloudPushService service;

    public static synchronized CloudPushService getCloudPushService() {
        if (service == null) {
            service = new CloudPushService() {
                // Answers success at once, on the calling thread; Aliyun's bindAccount waits on
                // its push server.
                private final String deviceId = UUID.randomUUID().toString().replace("-", "");
                private String account;

                @Override
                public String getDeviceId() {
                    return deviceId;
                }

                @Override
                public void bindAccount(String newAccount, CommonCallback callback) {
                    account = newAccount;
                    callback.onSuccess(account);
                }

                @Override
                public void unbindAccount(CommonCallback callback) {
                    account = null;
                    callback.onSuccess(deviceId);
                }
            };
        }
        return service;
    }
}
