/*
 * Connects the privacy screen's layout views to the fields of an ActivityPrivacyDelegate, and
 * sends clicks on the sync switch and on the top back/cancel area to its onClick. bind finds each
 * view by id in the given source, fails if one is missing, and casts it to the field's type.
 * unbind clears the four field references.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveno.animaldetection.R;

public class ActivityPrivacyDelegate$$ViewBinder<T extends ActivityPrivacyDelegate> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtTopTitle, "field 'title'");
    target.title = finder.castView(view, R.id.txtTopTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.layoutPrivacy, "field 'layoutPrivacy'");
    target.layoutPrivacy = finder.castView(view, R.id.layoutPrivacy, "field 'layoutPrivacy'");
    view = finder.findRequiredView(source, R.id.sync_onoff_button1, "field 'syncOnoffButton1' and method 'onClick'");
    target.syncOnoffButton1 = finder.castView(view, R.id.sync_onoff_button1, "field 'syncOnoffButton1'");
    // A debouncing listener collapses rapid repeated taps into one call. The delegate tells this
    // source apart from the back/cancel area by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sync_onoff_message, "field 'syncOnOffMessage'");
    target.syncOnOffMessage = finder.castView(view, R.id.sync_onoff_message, "field 'syncOnOffMessage'");
    view = finder.findRequiredView(source, R.id.layoutTopBackCancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.layoutPrivacy = null;
    target.syncOnoffButton1 = null;
    target.syncOnOffMessage = null;
  }
}
