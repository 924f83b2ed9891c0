/*
 * Binds ActivityOthersShareDelegate's views for ButterKnife: bind looks up the title text view and
 * the drop-down menu by id and stores them in the target's fields, and routes clicks on the back
 * layout to target.onClick; unbind nulls both fields again.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.widget.DropDownMenu;

public class ActivityOthersShareDelegate$$ViewBinder<T extends ActivityOthersShareDelegate> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.txtTopTitle, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.txtTopTitle, "field 'title'");
    view = (View) finder.findRequiredView(source, R.id.dropDownMenu, "field 'mDropDownMenu'");
    target.mDropDownMenu = (DropDownMenu) finder.castView(view, R.id.dropDownMenu, "field 'mDropDownMenu'");
    view = (View) finder.findRequiredView(source, R.id.layoutTopBackCancel, "method 'onClick'");
    // Clicks go through ButterKnife's debouncing listener, which suppresses repeats fired in quick
    // succession before calling target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.mDropDownMenu = null;
  }
}
