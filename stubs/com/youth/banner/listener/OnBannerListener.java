package com.youth.banner.listener;

/** Replacement for the banner library: a picture of the banner was tapped. */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
