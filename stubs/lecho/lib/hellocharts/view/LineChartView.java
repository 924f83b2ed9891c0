/*
 * Draws each line as straight segments between its points, plus the marker of each point that asks
 * for one, with no axes, fills or point dots. setLineChartData sets the maximum viewport to the
 * bounds of all points and shows all of it; a horizontal drag then moves the current viewport
 * within those bounds.
 */
package lecho.lib.hellocharts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;

/**
 * Replacement for hellocharts' line chart: draws the lines of its data within the current
 * viewport, with the C and T markers of the points that ask for one; a horizontal drag scrolls
 * the viewport within the data.
 */
public class LineChartView extends View {

    private LineChartData data = new LineChartData();
    private final Viewport maximum = new Viewport();
    private Viewport current = new Viewport();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX;

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This and the next three settings are ignored; the chart offers no zoom.
     */
    public void setInteractive(boolean interactive) {
    }

    public void setZoomType(ZoomType type) {
    }

    public void setMaxZoom(float maxZoom) {
    }

    public void setContainerScrollEnabled(boolean enabled, ContainerScrollType type) {
    }

    public void setLineChartData(LineChartData data) {
        this.data = data;
        boolean first = true;
        for (Line line : data.getLines()) {
            for (PointValue p : line.getValues()) {
                if (first) {
                    maximum.left = maximum.right = p.getX();
                    maximum.top = maximum.bottom = p.getY();
                    first = false;
                }
                maximum.left = Math.min(maximum.left, p.getX());
                maximum.right = Math.max(maximum.right, p.getX());
                maximum.bottom = Math.min(maximum.bottom, p.getY());
                maximum.top = Math.max(maximum.top, p.getY());
            }
        }
        current = new Viewport(maximum);
        invalidate();
    }

    public Viewport getMaximumViewport() {
        return maximum;
    }

    public void setCurrentViewport(Viewport viewport) {
        current = new Viewport(viewport);
        invalidate();
    }

    private float sx(float x) {
        return (x - current.left) / Math.max(1e-6f, current.width()) * getWidth();
    }

    private float sy(float y) {
        return getHeight() - (y - current.bottom) / Math.max(1e-6f, current.height()) * getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Axis axis = data.getAxisXBottom();
        paint.setTextSize((axis == null ? 12 : axis.getTextSize()) * getResources().getDisplayMetrics().scaledDensity);
        for (Line line : data.getLines()) {
            paint.setStrokeWidth(line.getStrokeWidth() * getResources().getDisplayMetrics().density);
            PointValue previous = null;
            for (PointValue p : line.getValues()) {
                if (previous != null) {
                    paint.setColor(line.getColor());
                    canvas.drawLine(sx(previous.getX()), sy(previous.getY()), sx(p.getX()), sy(p.getY()), paint);
                }
                if (p.isNeedLine()) {
                    paint.setColor(p.getLineColor() == 0 ? Color.DKGRAY : p.getLineColor());
                    canvas.drawLine(sx(p.getX()), 0, sx(p.getX()), getHeight(), paint);
                    float top = paint.getTextSize() * (p.getLineType() == 2 ? 3 : 1);
                    canvas.drawText(p.getLineLabelX() + (int) p.getX(), sx(p.getX()), top, paint);
                    canvas.drawText(p.getLineLabelY() + (int) p.getY(), sx(p.getX()), top + paint.getTextSize(), paint);
                }
                previous = p;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && getWidth() > 0) {
            float shift = (lastX - event.getX()) / getWidth() * current.width();
            shift = Math.max(maximum.left - current.left, Math.min(maximum.right - current.right, shift));
            current.left += shift;
            current.right += shift;
            lastX = event.getX();
            invalidate();
        }
        return true;
    }
}
