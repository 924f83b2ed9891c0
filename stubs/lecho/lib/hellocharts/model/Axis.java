/*
 * Keeps text colour and size only; other settings are ignored.
 */
package lecho.lib.hellocharts.model;

import android.graphics.Color;

/** Replacement for hellocharts: an axis' text. */
public class Axis {

    private int textColor = Color.DKGRAY;
    private int textSize = 12;

    public Axis setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public int getTextColor() {
        return textColor;
    }

    public Axis setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public int getTextSize() {
        return textSize;
    }

    public Axis setMaxLabelChars(int chars) {
        return this;
    }

    public Axis setHasLines(boolean hasLines) {
        return this;
    }
}
