/*
 * Binds each view of the splash layout by id into the matching field of an ActivitySplashDelegate.
 * Clicks on the ad image and on the skip button both go to its onClick, which tells them apart by
 * view id. unbind drops the field references again.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveno.animaldetection.R;

public class ActivitySplashDelegate$$ViewBinder<T extends ActivitySplashDelegate> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the given description when the id is missing from source, so a
    // layout lacking any of these six views fails here and not later with a null field.
    view = finder.findRequiredView(source, R.id.imageViewSplashIntroduce, "field 'imageViewSplashIntroduce'");
    target.imageViewSplashIntroduce = finder.castView(view, R.id.imageViewSplashIntroduce, "field 'imageViewSplashIntroduce'");
    view = finder.findRequiredView(source, R.id.imageViewSplashAds, "field 'imageViewSplashAds' and method 'onClick'");
    target.imageViewSplashAds = finder.castView(view, R.id.imageViewSplashAds, "field 'imageViewSplashAds'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btnSkipSplash, "field 'btnSkipSplash' and method 'onClick'");
    target.btnSkipSplash = finder.castView(view, R.id.btnSkipSplash, "field 'btnSkipSplash'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.txtSplashAppVersion, "field 'txtSplashAppVersion'");
    target.txtSplashAppVersion = finder.castView(view, R.id.txtSplashAppVersion, "field 'txtSplashAppVersion'");
    view = finder.findRequiredView(source, R.id.txtSplashSlogan, "field 'txtSplashSlogan'");
    target.txtSplashSlogan = finder.castView(view, R.id.txtSplashSlogan, "field 'txtSplashSlogan'");
    view = finder.findRequiredView(source, R.id.tv_splash_content1, "field 'tvSplashContent1'");
    target.tvSplashContent1 = finder.castView(view, R.id.tv_splash_content1, "field 'tvSplashContent1'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay on the views.
    target.imageViewSplashIntroduce = null;
    target.imageViewSplashAds = null;
    target.btnSkipSplash = null;
    target.txtSplashAppVersion = null;
    target.txtSplashSlogan = null;
    target.tvSplashContent1 = null;
  }
}
