package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

/** Replacement for Matisse: the kinds of picture to pick. */
public enum MimeType {
    JPEG("image/jpeg"), PNG("image/png");

    private final String type;

    MimeType(String type) {
        this.type = type;
    }

    public String type() {
        return type;
    }

    public static Set<MimeType> of(MimeType type, MimeType... rest) {
        return EnumSet.of(type, rest);
    }
}
