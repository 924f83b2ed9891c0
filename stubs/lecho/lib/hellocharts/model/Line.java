/*
 * Keeps points, colour, stroke width, fill and point switches; shape, cubic, label and has-lines
 * settings are accepted but ignored.
 */
package lecho.lib.hellocharts.model;

import android.graphics.Color;

import java.util.List;

/** Replacement for hellocharts: a line through its points. */
public class Line {

    private final List<PointValue> values;
    private int color = Color.BLUE;
    private int strokeWidth = 2;
    private boolean filled;
    private boolean hasPoints = true;

    public Line(List<PointValue> values) {
        this.values = values;
    }

    public List<PointValue> getValues() {
        return values;
    }

    public Line setColor(int color) {
        this.color = color;
        return this;
    }

    public int getColor() {
        return color;
    }

    public Line setShape(ValueShape shape) {
        return this;
    }

    public Line setCubic(boolean cubic) {
        return this;
    }

    public Line setFilled(boolean filled) {
        this.filled = filled;
        return this;
    }

    public boolean isFilled() {
        return filled;
    }

    public Line setHasLabels(boolean hasLabels) {
        return this;
    }

    public Line setHasLabelsOnlyForSelected(boolean only) {
        return this;
    }

    public Line setHasLines(boolean hasLines) {
        return this;
    }

    public Line setHasPoints(boolean hasPoints) {
        this.hasPoints = hasPoints;
        return this;
    }

    public boolean hasPoints() {
        return hasPoints;
    }

    public Line setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }
}
