/*
 * Binds the About screen's views into the target delegate's fields and hooks up its click
 * handling, using a ButterKnife Finder to look each view up by id within the source. bind must run
 * before the target reads any of these fields, and unbind clears them afterward. Clicks on the
 * update-check layout and on the top back/cancel layout both go to target.onClick, which has to
 * tell them apart by the clicked view's id.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.syveno.animaldetection.R;

public class ActivityAboutDelegate$$ViewBinder<T extends ActivityAboutDelegate> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without this id makes the Finder raise an error whose
    // message uses the description string.
    view = finder.findRequiredView(source, R.id.txtTopTitle, "field 'title'");
    target.title = finder.castView(view, R.id.txtTopTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.imageViewAppLogo, "field 'imageViewAppLogo'");
    target.imageViewAppLogo = finder.castView(view, R.id.imageViewAppLogo, "field 'imageViewAppLogo'");
    view = finder.findRequiredView(source, R.id.txtAboutAppVersion, "field 'txtAboutAppVersion'");
    target.txtAboutAppVersion = finder.castView(view, R.id.txtAboutAppVersion, "field 'txtAboutAppVersion'");
    view = finder.findRequiredView(source, R.id.layoutCheckUpdate, "field 'layoutCheckUpdate' and method 'onClick'");
    target.layoutCheckUpdate = finder.castView(view, R.id.layoutCheckUpdate, "field 'layoutCheckUpdate'");
    ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_app_name, "field 'tvAppName'");
    target.tvAppName = finder.castView(view, R.id.tv_app_name, "field 'tvAppName'");
    view = finder.findRequiredView(source, R.id.tv_copyright, "field 'tvCopyright'");
    target.tvCopyright = finder.castView(view, R.id.tv_copyright, "field 'tvCopyright'");
    // This layout is looked up only to attach a listener and is not kept in a field, so unbind has
    // nothing to clear for it.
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
    // Every field assigned in bind is nulled here, so the target stops holding the views; the
    // click listeners stay attached to them.
    target.title = null;
    target.imageViewAppLogo = null;
    target.txtAboutAppVersion = null;
    target.layoutCheckUpdate = null;
    target.tvAppName = null;
    target.tvCopyright = null;
  }
}
