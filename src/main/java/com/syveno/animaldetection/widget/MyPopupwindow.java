package com.syveno.animaldetection.widget;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 弹出菜单: a PopupWindow whose height can be set after it is made.
 */
public class MyPopupwindow extends PopupWindow {

    public MyPopupwindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    /**
     * PopupWindow uses the new height the next time the window is shown or updated.
     */
    public void setPopupHight(int height) {
        setHeight(height);
    }
}
