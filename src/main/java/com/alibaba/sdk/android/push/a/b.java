/*
 * Forwards each Beacon config update list, with the a instance given at construction, to a static
 * method of a.
 */
package com.alibaba.sdk.android.push.a;

import com.alibaba.sdk.android.beacon.Beacon;

import java.util.List;

/**
 * 推送 Beacon 配置更新回调
 */
final class b implements Beacon.OnUpdateListener {

    final a a_3;

    b(a owner) {
        this.a_3 = owner;
    }

    @Override
    public final void onUpdate(List<Beacon.Config> newestConfig) {
        a.access$6600(this.a_3, newestConfig);
    }

}
