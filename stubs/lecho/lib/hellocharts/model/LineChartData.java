package lecho.lib.hellocharts.model;

import java.util.ArrayList;
import java.util.List;

/** Replacement for hellocharts: the lines of a chart and its bottom axis. */
public class LineChartData {

    private List<Line> lines = new ArrayList<>();
    private Axis axisXBottom;

    public List<Line> getLines() {
        return lines;
    }

    public LineChartData setLines(List<Line> lines) {
        this.lines = lines;
        return this;
    }

    public Axis getAxisXBottom() {
        return axisXBottom;
    }

    public LineChartData setAxisXBottom(Axis axis) {
        axisXBottom = axis;
        return this;
    }
}
