package lecho.lib.hellocharts.model;

/** Replacement for hellocharts: the shape of a line's points. */
public enum ValueShape {
    CIRCLE, SQUARE, DIAMOND
}
