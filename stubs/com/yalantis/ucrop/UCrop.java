/*
 * Gathers source, destination, ratio, bitmap limit and result size as extras that start hands to
 * UCropActivity.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Replacement for uCrop: crops a picture to the given shape and size (UCropActivity) and answers
 * with request code 69, the crop written to the destination.
 */
public class UCrop {

    public static final int REQUEST_CROP = 69;

    private final Intent intent = new Intent();

    private UCrop(Uri source, Uri destination) {
        intent.putExtra("source", source).putExtra("output", destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        intent.putExtra("ratio", x / y);
        return this;
    }

    public UCrop withOptions(Options options) {
        intent.putExtra("maxBitmapSize", options.maxBitmapSize);
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        intent.putExtra("maxWidth", width).putExtra("maxHeight", height);
        return this;
    }

    public void start(Activity activity) {
        intent.setClass(activity, UCropActivity.class);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    public static class Options {
        int maxBitmapSize;

        public void setMaxBitmapSize(int size) {
            maxBitmapSize = size;
        }
    }
}
