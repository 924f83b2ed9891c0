/*
 * Builds an unshown AlertDialog whose window width depends on the screen width from DisplayUtil,
 * using the same bands as AddSubDirectoryDialog's private createDialog. Callers add their own
 * content and show it.
 */
package com.syveno.animaldetection.mvp.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.WindowManager;

import com.syveno.animaldetection.app.utils.DisplayUtil;

public class AlertDialogHelper {

    public static AlertDialog createDialog(Context context)
    {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        WindowManager.LayoutParams wm = dialog.getWindow().getAttributes();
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
        dialog.getWindow().setAttributes(wm);
        return dialog;
    }
}
