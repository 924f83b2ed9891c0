/*
 * Connects the message list delegate's title, list and empty-state views to the inflated layout
 * and sends back-area taps to its onClick. unbind clears the three view fields, leaving the click
 * listener attached.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveno.animaldetection.R;

public class ActivityMessageListDelegate$$ViewBinder<T extends com.syveno.animaldetection.mvp.delegate.activity.ActivityMessageListDelegate> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail at bind time, with the quoted field name in the
    // description.
    view = finder.findRequiredView(source, R.id.txtTopTitle, "field 'title'");
    target.title = finder.castView(view, R.id.txtTopTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.recyclerViewMsgList, "field 'recyclerViewMsgList'");
    target.recyclerViewMsgList = finder.castView(view, R.id.recyclerViewMsgList, "field 'recyclerViewMsgList'");
    view = finder.findRequiredView(source, R.id.emptyMsgList, "field 'emptyMsgList'");
    target.emptyMsgList = finder.castView(view, R.id.emptyMsgList, "field 'emptyMsgList'");
    // The back view is only looked up to attach a debounced listener that calls the target's
    // onClick.
    view = finder.findRequiredView(source, R.id.layoutTopBackCancel, "method 'onClick'");
    ((android.view.View)view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.recyclerViewMsgList = null;
    target.emptyMsgList = null;
  }
}
