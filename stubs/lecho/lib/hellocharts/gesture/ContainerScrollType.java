package lecho.lib.hellocharts.gesture;

/** Replacement for hellocharts: the direction a chart scrolls in. */
public enum ContainerScrollType {
    HORIZONTAL, VERTICAL
}
