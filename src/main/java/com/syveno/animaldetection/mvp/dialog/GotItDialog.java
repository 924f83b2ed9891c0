/*
 * Shows a titled message dialog that the user closes with its button or its close area; it never
 * closes on its own. Each showMsg call creates a fresh AlertDialog in the field and sets the title
 * and message. It removes the background dim, shows the dialog, sizes the window by screen width,
 * and returns the dialog so the caller can keep or dismiss it.
 */
package com.syveno.animaldetection.mvp.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.app.utils.DisplayUtil;
import com.syveno.utils.DebugLogger;

public class GotItDialog {

    private Context context;
    private AlertDialog dialog;
    private final String TAG = getClass().getSimpleName();

    public GotItDialog(Context context) {
        this.context = context;
    }

    public Dialog showMsg(String msgContent, String title) {

        // A new dialog on every call. The previous one is not dismissed here, so repeated calls
        // can stack dialogs.
        dialog = new AlertDialog.Builder(context).create();
        int dialogLayoutId = R.layout.dialog_msg_gotit;
        View view = LayoutInflater.from(context).inflate(dialogLayoutId, null);
        TextView textView = (TextView)view.findViewById(R.id.txtDialogShowMsg);
        TextView txtTitle = (TextView)view.findViewById(R.id.gotItDialogTitle);
        txtTitle.setText(title);
        textView.setText(msgContent);
        Button btnDialogMsgGotIt = (Button) view.findViewById(R.id.btnDialogMsgGotIt);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.iconCloseMsgDialog);

        btnDialogMsgGotIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // Both listeners read the field at click time, so after a later showMsg they
                    // act on the newest dialog.
                    dialog.dismiss();
                }catch (Exception e){}
            }
        });
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setView(view);
        //去掉黑色半透明背景
        dialog.getWindow().setDimAmount(0f);

        // A failed show is swallowed, but the window is still resized and the dialog still
        // returned.
        try{
            dialog.show();
        }catch (Exception e){}

        // Resized after show so the width applies to the displayed window.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        int width = 700;
        params.width = width;
        //设置大小
        try {
            //根据窗口大小调整Alert Dialog 宽度
            int screenWidth = DisplayUtil.getScreenMetrics(context).x;

            DebugLogger.d(TAG, "screenWidth:" + screenWidth);

            //小屏幕
            if (screenWidth <= 600) {
                width = 400;
            }
            //中等
            else if (screenWidth <= 800) {
                width = 640;
            }
            //大屏幕
            else {
                width = 800;
            }
        }catch (Exception e){}
        params.width = width;
        dialog.getWindow().setAttributes(params);
        // Returned already shown, unless show threw.
        return dialog;
    }
}
