package com.zhihu.matisse.internal.entity;

/** Replacement for Matisse: where a photo taken in the picker is kept (a FileProvider). */
public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
