/*
 * Returns an unshown Dialog styled with dialog_mask and filled from the given layout id, with no
 * listeners attached.
 */
package com.syveno.animaldetection.mvp.dialog;

import android.app.Dialog;
import android.content.Context;

import com.syveno.animaldetection.R;

public class MaskDialog {

    public static Dialog createMaskDialog(Context context, int layoutId) {
        Dialog dialog = new Dialog(context, R.style.dialog_mask);
        dialog.setContentView(layoutId);
        return dialog;
    }
}
