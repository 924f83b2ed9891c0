package lecho.lib.hellocharts.model;

/**
 * Replacement for hellocharts' point, with the marker the detection screens draw: a vertical line
 * at the point (C or T line) labelled with its position and value.
 */
public class PointValue {

    private final float x;
    private final float y;
    private boolean needLine;
    private int lineType;
    private String lineLabelX = "";
    private String lineLabelY = "";
    private int lineColor;

    public PointValue(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public boolean isNeedLine() {
        return needLine;
    }

    public void setNeedLine(boolean needLine) {
        this.needLine = needLine;
    }

    public int getLineType() {
        return lineType;
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
    }

    public String getLineLabelX() {
        return lineLabelX;
    }

    public void setLineLabelX(String lineLabelX) {
        this.lineLabelX = lineLabelX;
    }

    public String getLineLabelY() {
        return lineLabelY;
    }

    public void setLineLabelY(String lineLabelY) {
        this.lineLabelY = lineLabelY;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }
}
