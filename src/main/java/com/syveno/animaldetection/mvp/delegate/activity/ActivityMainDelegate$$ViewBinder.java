/*
 * Connects ActivityMainDelegate's view fields and click handling to the views found in a source.
 * bind looks up each required view by id, casts it into the matching target field, and sends
 * clicks on iconIndexOperate and layoutHomeDeviceStatus to target.onClick. unbind nulls the five
 * fields so the target stops holding the views.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveno.animaldetection.R;

public class ActivityMainDelegate$$ViewBinder<T extends ActivityMainDelegate> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // This view both fills a field and gets a click listener, so it is looked up once and
        // reused; the description names both uses for the error raised when the id is absent.
        view = finder.findRequiredView(source, R.id.iconIndexOperate, "field 'iconIndexOperate' and method 'onClick'");
        target.iconIndexOperate = finder.castView(view, R.id.iconIndexOperate, "field 'iconIndexOperate'");
        // DebouncingOnClickListener drops a click that comes too soon after one it already passed
        // on, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The field name differs from the layout id iconHomeDeviceStatus, and the cast type comes
        // from the field's declared ImageView type.
        target.iconDeviceStatus = finder.castView(finder.findRequiredView(source, R.id.iconHomeDeviceStatus, "field 'iconDeviceStatus'"), R.id.iconHomeDeviceStatus, "field 'iconDeviceStatus'");
        target.wellary_title = finder.castView(finder.findRequiredView(source, R.id.wellary_title, "field 'wellary_title'"), R.id.wellary_title, "field 'wellary_title'");
        target.ll_fragment = finder.castView(finder.findRequiredView(source, R.id.ll_fragment, "field 'll_fragment'"), R.id.ll_fragment, "field 'll_fragment'");
        target.rl_top = finder.castView(finder.findRequiredView(source, R.id.rl_top, "field 'rl_top'"), R.id.rl_top, "field 'rl_top'");
        // layoutHomeDeviceStatus has no field, so its view is looked up only to attach the
        // listener.
        view = finder.findRequiredView(source, R.id.layoutHomeDeviceStatus, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.iconIndexOperate = null;
        target.iconDeviceStatus = null;
        target.wellary_title = null;
        target.ll_fragment = null;
        target.rl_top = null;
    }
}
