/*
 * Builds PopupWindow instances with shared settings and shows them below an anchor view. Each
 * factory sets an empty ColorDrawable background and chooses how outside touches are handled.
 * Several factories also take an optional close view whose click dismisses the window they return.
 */
package com.syveno.animaldetection.app.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.syveno.animaldetection.widget.MyPopupwindow;

public class PopUtil {
    private Context context;
    private int currentPosition;

    public PopUtil(Context context) {
        this.context = context;
    }

    /**
     * The window is full-width, content-height and focusable, and outside touches do not dismiss
     * it; the other factories take explicit sizes and allow outside touches.
     */
    public PopupWindow createPop(View view) {
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setOutsideTouchable(false);
        // A non-null background is what lets outside touches and the back key dismiss the window
        // on older platform versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        return popupWindow;
    }

    public PopupWindow createNormalPop(View view, int width, int height, View v) {
        final PopupWindow popupWindow = new PopupWindow(view, width, height);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        // The close view's click listener is replaced, not added to, so any listener it already
        // had is lost; a null close view skips this step.
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }

        return popupWindow;
    }

    public PopupWindow createPop(View view, int width, int height, boolean focusable) {
        PopupWindow popupWindow = new PopupWindow(view, width, height, focusable);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        return popupWindow;
    }

    /**
     * Places the window below parent's bottom-left corner, offset by x and y pixels.
     */
    public void showBottomPop(PopupWindow popupWindow, int x, int y, View parent) {
        popupWindow.showAsDropDown(parent, x, y);
    }

    /**
     * Sets up the window the same way createNormalPop does; this method applies no gray tint or
     * dim.
     */
    public PopupWindow createPopWithGrayBg(View view, int width, int height, View v) {
        final PopupWindow popupWindow = new PopupWindow(view, width, height);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }

        return popupWindow;
    }

    /**
     * Takes the same steps as createPopWithGrayBg but builds a MyPopupwindow, so callers get that
     * subclass back.
     */
    public MyPopupwindow createMyPopWithGrayBg(View view, int width, int height, View v) {
        final MyPopupwindow popupWindow = new MyPopupwindow(view, width, height);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }

        return popupWindow;
    }

}
