/*
 * Adds no behaviour to ImageView; the constructor only passes layout attributes through so layouts
 * can declare this type.
 */
package com.syveno.animaldetection.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 动图: the reader's connecting picture.
 */
public class GifView extends ImageView {

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
