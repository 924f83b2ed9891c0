/*
 * Binds the menu delegate's views. bind looks up the three required views by id and casts each
 * into the target's matching field. It routes clicks on the two icons to the target's single
 * onViewClicked through a debouncing listener, and unbind nulls the same three fields.
 */
package com.syveno.animaldetection.mvp.delegate.activity.company;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveno.animaldetection.R;

public class ActivityMenuDelegate$$ViewBinder<T extends ActivityMenuDelegate> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iconHomeDeviceStatus, "field 'iconHomeDeviceStatus' and method 'onViewClicked'");
    target.iconHomeDeviceStatus = finder.castView(view, R.id.iconHomeDeviceStatus, "field 'iconHomeDeviceStatus'");
    // Both icons share one handler, so onViewClicked must branch on the view id to tell them
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iconIndexOperate, "field 'iconIndexOperate' and method 'onViewClicked'");
    target.iconIndexOperate = finder.castView(view, R.id.iconIndexOperate, "field 'iconIndexOperate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The title view gets no click listener; it is only looked up and cast.
    target.wellary_title = finder.castView(finder.findRequiredView(source, R.id.wellary_title, "field 'wellary_title'"), R.id.wellary_title, "field 'wellary_title'");
  }

  @Override public void unbind(T target) {
    target.iconHomeDeviceStatus = null;
    target.iconIndexOperate = null;
    target.wellary_title = null;
  }
}
