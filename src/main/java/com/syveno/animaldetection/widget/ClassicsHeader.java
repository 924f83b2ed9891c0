/*
 * Shows a centred text row whose label follows its selected state, switching between a refreshing
 * and an idle prompt, in Chinese only for the exact code "zh_CN".
 */
package com.syveno.animaldetection.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The refresh row of SmartRefreshLayout: "pull to refresh", or "refreshing" while it is selected.
 */
public class ClassicsHeader extends TextView {

    private final boolean chinese;

    public ClassicsHeader(Context context, String language) {
        super(context);
        chinese = "zh_CN".equals(language);
        setGravity(Gravity.CENTER);
        setPadding(0, 16, 0, 16);
        // chinese is assigned first because this call reaches the override below, which reads it
        // to set the idle label.
        setSelected(false);
    }

    @Override
    public void setSelected(boolean refreshing) {
        super.setSelected(refreshing);
        setText(refreshing ? (chinese ? "正在刷新…" : "Refreshing…") : (chinese ? "点击刷新" : "Tap to refresh"));
    }
}
