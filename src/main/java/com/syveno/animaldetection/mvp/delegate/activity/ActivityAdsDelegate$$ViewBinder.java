/*
 * Wires the ads screen by storing the back icon and the web view in ActivityAdsDelegate fields,
 * and by sending clicks on the top back/cancel layout to its onClick.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.syveno.animaldetection.R;

public class ActivityAdsDelegate$$ViewBinder<T extends ActivityAdsDelegate> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iconTopBackCancel, "field 'iconTopBackCancel'");
    target.iconTopBackCancel = finder.castView(view, R.id.iconTopBackCancel, "field 'iconTopBackCancel'");
    view = finder.findRequiredView(source, R.id.webViewAdsInfo, "field 'webViewAdsInfo'");
    target.webViewAdsInfo = finder.castView(view, R.id.webViewAdsInfo, "field 'webViewAdsInfo'");
    // The back/cancel layout is only given a listener, not stored, so unbind clears just the two
    // fields.
    view = finder.findRequiredView(source, R.id.layoutTopBackCancel, "method 'onClick'");
    ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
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
    target.iconTopBackCancel = null;
    target.webViewAdsInfo = null;
  }
}
