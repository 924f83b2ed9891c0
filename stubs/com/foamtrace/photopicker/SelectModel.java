package com.foamtrace.photopicker;

/** Replacement for photopicker: one picture, or several. */
public enum SelectModel {
    SINGLE, MULTI
}
