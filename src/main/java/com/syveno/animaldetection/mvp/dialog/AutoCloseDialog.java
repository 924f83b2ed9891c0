/*
 * Shows short message dialogs that close themselves after a delay, using a single-thread scheduler
 * owned by the instance. showMsg dismisses any dialog still showing, inflates the message layout,
 * picks a title icon by category, schedules the dismissal, shows the dialog, then sizes the window
 * by screen width. createAutoCloseDialog builds a similar dialog and schedules its dismissal, but
 * leaves showing to the caller. Both methods write the shared dialog field.
 */
package com.syveno.animaldetection.mvp.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.app.utils.DisplayUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AutoCloseDialog {

    private Context context;
    private AlertDialog dialog;
    /**
     * Delay in milliseconds used whenever a duration of 0 is passed.
     */
    private int defaultDuration = 2000;
    /**
     * Timed dismissals run on this scheduler thread, not on the UI thread.
     */
    private ScheduledExecutorService scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
    private final String TAG = getClass().getSimpleName();

    public AutoCloseDialog(Context context) {
        this.context = context;
    }
    public void showMsg(String msgContent) {
        // Duration 0 selects defaultDuration, and category 0 keeps the layout's own icon.
        showMsg(msgContent, 0);
    }
    public void showMsg(String msgContent, int duration) {
        showMsg(msgContent, duration, 0);
    }

    public void showMsg(String msgContent, int duration, int category) {

        // Only the newest message stays visible. The old dialog's pending timer still fires later,
        // but it targets only that old dialog.
        if(null != dialog){
            if(dialog.isShowing()) dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(context).create();
        int dialogLayoutId = R.layout.dialog_msg_show;
        View view = LayoutInflater.from(context).inflate(dialogLayoutId, null);
        TextView textView = (TextView)view.findViewById(R.id.txtDialogShowMsg);
        ImageView iconWarningTitle = (ImageView) view.findViewById(R.id.iconWarningTitle);
        // Only categories 1 (info) and 2 (warn) replace the icon. MESSAGE_LOGINFAIL, 0 and any
        // other value keep the layout default.
        if (category == MessageCategory.MESSAGE_CATEGORY_INFO) {
            iconWarningTitle.setImageResource(R.mipmap.info_blue_icon);
        } else if (category == MessageCategory.MESSAGE_CATEGORY_WARN) {
            iconWarningTitle.setImageResource(R.mipmap.warning_blue);
        }
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.iconCloseMsgDialog);
        textView.setText(msgContent);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the dialog field at click time, not this call's local copy.
                dialog.dismiss();
            }
        });
        //定时关闭对话框
        final AlertDialog shownDialog = dialog;
        Runnable runnable = new Runnable() {
            // This runs on the scheduler thread and dismisses only the dialog created for this
            // message.
            @Override
            public void run() {
                try {
                    shownDialog.dismiss();
                }catch (Exception e){}
            }
        };
        //如果不传，则默认显示时间
        if(0 == duration)
            scheduledExecutor.schedule(runnable, defaultDuration, TimeUnit.MILLISECONDS);
        else
            scheduledExecutor.schedule(runnable, duration, TimeUnit.MILLISECONDS);

        //关掉 限制内容区域 属性
        dialog.setView(view, 0, 0, 0, 0);
        // A dim amount of 0 leaves the screen behind the dialog undimmed.
        dialog.getWindow().setDimAmount(0f);
        try{
            dialog.show();
        }catch (Exception e){}

        // The attributes are changed after show, so the new width applies to the window already on
        // screen.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        int width = 700;
        params.width = width;
        //设置大小
        try {
            //根据窗口大小调整Alert Dialog 宽度
            int screenWidth = DisplayUtil.getScreenMetrics(context).x;

            Log.d(TAG, "screenWidth: " + screenWidth);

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

        try {
            Log.d(TAG, " params.width: " + width);

            params.width = width;
            dialog.getWindow().setAttributes(params);
        }catch (Exception e){}
    }

    public AlertDialog createAutoCloseDialog(String msgContent) {

        // Overwrites the shared field, so a later showMsg dismisses this dialog if it is showing.
        dialog = new AlertDialog.Builder(context).create();
        int dialogLayoutId = R.layout.dialog_msg_show;
        View view = LayoutInflater.from(context).inflate(dialogLayoutId, null);
        TextView textView = (TextView)view.findViewById(R.id.txtDialogShowMsg);
        Button btnDialogMsgGotIt = (Button) view.findViewById(R.id.btnScanRegisterEquip);
        textView.setText(msgContent);
        btnDialogMsgGotIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    dialog.dismiss();
                }catch (Exception e){}
            }
        });
        dialog.setView(view);
        //去掉黑色半透明背景
        dialog.getWindow().setDimAmount(0f);

        //定时关闭对话框
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    dialog.dismiss();
                }catch (Exception e){}
            }
        };
        // The countdown starts at creation, not at show. A dialog shown 500 ms later stays up
        // about 1500 ms.
        scheduledExecutor.schedule(runnable, defaultDuration, TimeUnit.MILLISECONDS);

        return dialog;
    }
}
