/*
 * Builds a centred, vertically padded text row whose label is Chinese when the language code is
 * exactly "zh_CN" and English for any other value, null included.
 */
package com.syveno.animaldetection.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The load-more row of SmartRefreshLayout.
 */
public class ClassicsFooter extends TextView {

    public ClassicsFooter(Context context, String language) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 16, 0, 16);
        setText("zh_CN".equals(language) ? "点击加载更多" : "Tap to load more");
    }
}
