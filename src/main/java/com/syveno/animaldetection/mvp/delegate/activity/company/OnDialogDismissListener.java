/*
 * Dialog dismiss listener that keeps a reference to an ActivityCompanyDetectionListDelegate but
 * does nothing when the dialog closes.
 */
package com.syveno.animaldetection.mvp.delegate.activity.company;

import android.content.DialogInterface;

class OnDialogDismissListener implements DialogInterface.OnDismissListener {
    final ActivityCompanyDetectionListDelegate delegate;

    OnDialogDismissListener(ActivityCompanyDetectionListDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
