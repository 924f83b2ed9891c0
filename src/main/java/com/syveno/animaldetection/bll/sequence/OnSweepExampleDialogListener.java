/*
 * Callback invoked after the confirm button has dismissed the example dialog.
 */
package com.syveno.animaldetection.bll.sequence;

public interface OnSweepExampleDialogListener {
    void onConfirm();
}
