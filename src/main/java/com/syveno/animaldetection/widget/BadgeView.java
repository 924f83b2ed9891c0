package com.syveno.animaldetection.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * 角标: a count shown at a corner of its target view; the target, a small text beside an icon,
 * shows the number while there is one.
 */
public class BadgeView extends TextView {

    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;

    private final View target;
    private int badgePosition = POSITION_TOP_RIGHT;

    /**
     * The target may be null; then only the badge itself changes.
     */
    public BadgeView(Context context, View target) {
        super(context);
        this.target = target;
    }

    public void setBadgePosition(int position) {
        badgePosition = position;
    }

    /** Shows the count on the target, or hides the badge when there is none. */
    public void setBadgeCount(int count) {
        // Zero or a negative count hides both badge and target.
        if (count <= 0) {
            hide();
            return;
        }
        setText(String.valueOf(count));
        setVisibility(View.VISIBLE);
        // A text target shows the same number, for example a count of 5 shows "5" on both.
        if (target instanceof TextView) {
            ((TextView) target).setText(getText());
        }
        if (target != null) {
            target.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        setVisibility(View.GONE);
        if (target != null) {
            target.setVisibility(View.GONE);
        }
    }
}
