/*
 * Connects the delegate's annotated fields to the views of an inflated layout. bind looks up each
 * required id in source and casts the view into the matching field on target. Clicks on the add
 * button and on the back/cancel layout go to target.onClick through debouncing listeners. unbind
 * sets the same five fields back to null so the target stops holding the views.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.thirdPart.XListView;

public class ActivitySelectSequenceDelegate$$ViewBinder<T extends ActivitySelectSequenceDelegate> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so the layout
    // bound here must contain every one of these ids.
    view = finder.findRequiredView(source, R.id.txtTopTitle, "field 'title'");
    target.title = finder.castView(view, R.id.txtTopTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.listViewSelectSequence, "field 'listViewSequence'");
    target.listViewSequence = finder.castView(view, R.id.listViewSelectSequence, "field 'listViewSequence'");
    view = finder.findRequiredView(source, R.id.kit_null_tv, "field 'kitNull'");
    target.kitNull = finder.castView(view, R.id.kit_null_tv, "field 'kitNull'");
    view = finder.findRequiredView(source, R.id.addRight, "field 'addRight' and method 'onClick'");
    target.addRight = finder.castView(view, R.id.addRight, "field 'addRight'");
    // A debouncing listener ignores a second tap that arrives before the first one has been
    // handled, so a quick double tap on add reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_sequence, "field 'homeParentLayout'");
    target.homeParentLayout = finder.castView(view, R.id.ll_sequence, "field 'homeParentLayout'");
    // The back/cancel layout gets no field, only a click listener, which is why unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.layoutTopBackCancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.listViewSequence = null;
    target.kitNull = null;
    target.addRight = null;
    target.homeParentLayout = null;
  }
}
