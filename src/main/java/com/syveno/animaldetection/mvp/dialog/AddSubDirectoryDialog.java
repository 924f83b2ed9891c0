/*
 * Shows a reusable dialog for entering or renaming a sub-directory name. The first showConfirmMsg
 * call builds the AlertDialog through createDialog, inflates the layout, prefills the title and
 * text, and wires both buttons. Later calls only show that same dialog again, so their title, text
 * and listener are ignored. Confirm checks the trimmed name, then dismisses and passes it to the
 * listener. Cancel notifies the listener first, then dismisses.
 */
package com.syveno.animaldetection.mvp.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.app.utils.DisplayUtil;
import com.syveno.utils.ToastUtils;

public class AddSubDirectoryDialog {

    private Context context = null;
    private AlertDialog dialog = null;

    public AddSubDirectoryDialog(Context context){
        this.context = context;
    }

    public void showConfirmMsg(String title, String msgContent, final OnDialogConfirmCancelListener cancelListener) {

        // Built only once per instance; every later call falls through to the else branch that
        // just shows it.
        if(null == dialog){

            dialog = createDialog();
            int dialogLayoutId = R.layout.dialog_addsubdirectory;
            View view = LayoutInflater.from(context).inflate(dialogLayoutId, null);
            TextView txtConfirmDialogTitle = (TextView)view.findViewById(R.id.txtConfirmDialogTitle);
            txtConfirmDialogTitle.setText(TextUtils.isEmpty(title) ? "" : title);

            final EditText et_content = (EditText) view.findViewById(R.id.et_content);
            et_content.setText(TextUtils.isEmpty(msgContent) ? "" : msgContent);

            //设置光标位置在尾部
            if(!TextUtils.isEmpty(msgContent)) {
                // Puts the cursor after the prefilled text. For example, "Pen A" places it at
                // position 5.
                et_content.setSelection(msgContent.length());
            }
                                                                                               
            final Button btnCancel = (Button)view.findViewById(R.id.btnConfirmDialogCancel);
            final Button btnConfirm = (Button)view.findViewById(R.id.btnConfirmDialogConfirm);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(null != cancelListener) {
                        cancelListener.cancel();
                    }
                    if(null != dialog && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Trimmed, so input made only of spaces counts as empty and the dialog stays
                    // open.
                    String workDirectoryName = et_content.getText().toString().trim();

                    if(TextUtils.isEmpty(workDirectoryName)) {

                        ToastUtils.showShort(context.getString(R.string.need_work_directory_name));
                        return;
                    }

                    // An unchanged name is rejected with a toast. For example, a prefill of "Pen
                    // A" confirmed without editing keeps the dialog open. With a null prefill, no
                    // name equals it, so any non-empty name passes.
                    if(workDirectoryName.equals(msgContent)) {

                        ToastUtils.showShort(context.getString(R.string.update_work_directory_name));
                        return;
                    }

                    if(null != dialog && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    if (null != cancelListener) {
                        // Reads and trims the field again, which gives the same value that was
                        // just checked.
                        cancelListener.confirm(et_content.getText().toString().trim());
                    }
                }
            });
            // Exceptions from showing are swallowed, so a failed show produces neither a visible
            // dialog nor an error.
            try {
                dialog.setView(view);
                dialog.show();
            }catch (Exception e){}

        }else {
            try {
                dialog.show();
            }catch (Exception e){}
        }
    }

    private AlertDialog createDialog()
    {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        WindowManager.LayoutParams wm = dialog.getWindow().getAttributes();
        // A width of 700 remains only if reading the screen metrics throws.
        int width = 700;
        wm.width = width;
        try {
            //根据窗口大小调整Alert Dialog 宽度
            int screenDriver = DisplayUtil.getScreenMetrics(context).x;
            //小屏幕
            if(screenDriver <= 600) {
                width = 400;
            }
            //中等
            else if(screenDriver <= 800) {
                width = 640;
            }
            //大屏幕
            else {
                width = 800;
            }
        }catch (Exception e){}
        wm.width = width;
        // Applied before the dialog is first shown.
        dialog.getWindow().setAttributes(wm);
        return dialog;
    }

}
