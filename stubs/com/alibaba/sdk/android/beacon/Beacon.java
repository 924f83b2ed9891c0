package com.alibaba.sdk.android.beacon;

import java.util.List;

/** Stand-in for Aliyun beacon: the configuration updates that the push library listens to. */
public class Beacon {

    public interface OnUpdateListener {
        void onUpdate(List<Config> newestConfig);
    }

    public static class Config {
        public String key;
        public String value;
    }
}
