package com.syveno.animaldetection.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * 角标: a count shown at a corner of its target view.
 */
public class BadgeView extends TextView {

    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;

    private final View target;
    private int badgePosition = POSITION_TOP_RIGHT;

    public BadgeView(Context context, View target) {
        super(context);
        this.target = target;
    }

    public void setBadgePosition(int position) {
        badgePosition = position;
    }

    public void hide() {
        setVisibility(View.GONE);
        if (target != null) {
            target.setVisibility(View.GONE);
        }
    }
}
