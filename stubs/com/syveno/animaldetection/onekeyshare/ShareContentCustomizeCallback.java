package com.syveno.animaldetection.onekeyshare;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for the one-key share wrapper around ShareSDK: changes what goes to a platform.
 */
public interface ShareContentCustomizeCallback {

    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
