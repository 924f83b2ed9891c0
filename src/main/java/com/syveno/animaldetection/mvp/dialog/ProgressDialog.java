/*
 * Static helpers that create a progress Dialog from progress_dialog and change its message, cancel
 * button and spinner after creation. Each setter looks its view up in the dialog, so it must be
 * called only after setContentView, which both factories do.
 */
package com.syveno.animaldetection.mvp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syveno.animaldetection.R;

public class ProgressDialog {

    public static Dialog createProgressDialog(Context context){
        // Uses the dialog style and leaves the message text as the layout defines it.
        Dialog dialog = new Dialog(context,R.style.dialog);
        dialog.setContentView(R.layout.progress_dialog);

        return dialog;
    }


    public static Dialog createProgressDialog(Context context,String msg) {

        // Uses the dialogNoMask style, then applies the message at once.
        Dialog dialog = new Dialog(context,R.style.dialogNoMask);
        dialog.setContentView(R.layout.progress_dialog);
        setDialogMsg(dialog, msg);

        return  dialog;
    }


    /**
     * A null or empty message hides the text view entirely; otherwise it is shown and filled.
     */
    public static void setDialogMsg(Dialog dialog, String msg) {
        TextView textVideoDialogMsg = (TextView)dialog.findViewById(R.id.tvLoad);
        if(TextUtils.isEmpty(msg)){
            textVideoDialogMsg.setVisibility(View.GONE);
        }else{
            textVideoDialogMsg.setVisibility(View.VISIBLE);
            textVideoDialogMsg.setText(msg);
        }
    }

    public static void setDialogCancel(Dialog dialog, View.OnClickListener onClickListener) {
        Button bt_cancel = (Button)dialog.findViewById(R.id.bt_cancel);
        // The button is set to GONE while the listener is attached, so the listener fires only
        // after the button becomes visible again.
        bt_cancel.setVisibility(View.GONE);
        bt_cancel.setOnClickListener(onClickListener);
    }
    public static void setProgressVisible(Dialog dialog, boolean isVisible) {
        ProgressBar progressBarOfDialog = (ProgressBar)dialog.findViewById(R.id.progressBarOfDialog);
        if(isVisible){
            progressBarOfDialog.setVisibility(View.VISIBLE);
        }else{
            // GONE rather than invisible, so the hidden spinner takes up no space.
            progressBarOfDialog.setVisibility(View.GONE);
        }
    }
}
