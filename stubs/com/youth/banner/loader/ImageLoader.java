package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Replacement for the banner library: how a banner's picture is loaded into its view. */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
