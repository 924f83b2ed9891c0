package com.blog.www.guideview;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Replacement for guideview's guide: a dimmed layer over the screen with the components placed
 * beside the target, by their anchor (the target's side), fit position (along that side) and
 * offsets (in dp), inside the screen; a tap on it dismisses it.
 */
public class Guide {

    private final GuideBuilder builder;
    private FrameLayout layer;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    public void setShouldCheckLocInWindow(boolean check) {
    }

    public void show(Activity activity) {
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        layer = new FrameLayout(activity);
        // The whole screen is dimmed alike: unlike guideview, no clear area is left around the
        // target, so its corner and padding settings do nothing.
        layer.setBackgroundColor(Color.argb(builder.alpha, 0, 0, 0));
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int width = decor.getWidth() > 0 ? decor.getWidth() : metrics.widthPixels;
        int height = decor.getHeight() > 0 ? decor.getHeight() : metrics.heightPixels;
        int[] target = new int[2];
        builder.targetView.getLocationInWindow(target);
        int targetWidth = builder.targetView.getWidth();
        int targetHeight = builder.targetView.getHeight();
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : builder.components) {
            View view = component.getView(inflater);
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            int w = view.getMeasuredWidth();
            int h = view.getMeasuredHeight();
            int fit = component.getFitPosition();
            int x = fit(target[0], targetWidth, w, fit);
            int y = fit(target[1], targetHeight, h, fit);
            switch (component.getAnchor()) {
                case Component.ANCHOR_LEFT:
                    x = target[0] - w;
                    break;
                case Component.ANCHOR_RIGHT:
                    x = target[0] + targetWidth;
                    break;
                case Component.ANCHOR_TOP:
                    y = target[1] - h;
                    break;
                case Component.ANCHOR_BOTTOM:
                    y = target[1] + targetHeight;
                    break;
                default:
                    break;
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
            params.leftMargin = Math.max(0, Math.min(width - w, x + Math.round(component.getXOffset() * metrics.density)));
            params.topMargin = Math.max(0, Math.min(height - h, y + Math.round(component.getYOffset() * metrics.density)));
            layer.addView(view, params);
        }
        layer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        decor.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.listener != null) {
            builder.listener.onShown();
        }
    }

    /** Where a component of the size starts along a side of the target: at its start, its end or its centre. */
    private static int fit(int start, int targetSize, int size, int fit) {
        switch (fit) {
            case Component.FIT_END:
                return start + targetSize - size;
            case Component.FIT_CENTER:
                return start + (targetSize - size) / 2;
            default:
                return start;
        }
    }

    public void dismiss() {
        if (layer != null && layer.getParent() != null) {
            ((ViewGroup) layer.getParent()).removeView(layer);
            if (builder.listener != null) {
                builder.listener.onDismiss();
            }
        }
    }
}
