package com.alibaba.sdk.android.push.a;

import com.alibaba.sdk.android.beacon.Beacon;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Aliyun push library's configuration holder, which b (of the app's sources)
 * hands the newest beacon configuration to.
 */
public class a {

    private final List<Beacon.Config> configs = new ArrayList<>();

    static void access$6600(a owner, List<Beacon.Config> newestConfig) {
        owner.configs.clear();
        owner.configs.addAll(newestConfig);
    }
}
