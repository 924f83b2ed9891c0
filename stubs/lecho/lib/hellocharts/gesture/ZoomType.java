package lecho.lib.hellocharts.gesture;

/** Replacement for hellocharts: the directions a chart zooms in. */
public enum ZoomType {
    HORIZONTAL, VERTICAL, HORIZONTAL_AND_VERTICAL
}
