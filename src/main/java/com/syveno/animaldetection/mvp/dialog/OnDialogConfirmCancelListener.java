package com.syveno.animaldetection.mvp.dialog;

/**
 * Dialog button callback; confirm carries a result object, and cancel takes no arguments.
 */
public interface OnDialogConfirmCancelListener {
    public void confirm(Object result);
    public void cancel();
}
