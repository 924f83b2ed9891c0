/*
 * Wires the views of SampleOperationActivity. bind finds each required view in source by resource
 * id, casts it into the matching target field, and gives the back icon and the right-hand confirm
 * text a click listener that forwards to target.onViewClicked. unbind sets the same eleven fields
 * back to null. bind must run before the activity reads any of these fields, and every id listed
 * must exist in the layout. findRequiredView fails with the quoted description when an id is
 * missing.
 */
package com.syveno.animaldetection.factoryAgentMvp.view.example;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.widget.IconTextView;

public class SampleOperationActivity$$ViewBinder<T extends SampleOperationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the click method so that a missing view
    // reports what depended on it.
    view = finder.findRequiredView(source, R.id.iconTopBackCancel, "field 'iconTopBackCancel' and method 'onViewClicked'");
    target.iconTopBackCancel = finder.castView(view, R.id.iconTopBackCancel, "field 'iconTopBackCancel'");
    // The debouncing listener drops a second tap that arrives before the first one has been
    // handled, so one rapid double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtTopTitle, "field 'txtTopTitle'");
    target.txtTopTitle = finder.castView(view, R.id.txtTopTitle, "field 'txtTopTitle'");
    view = finder.findRequiredView(source, R.id.fl_add_web, "field 'flAddWeb'");
    target.flAddWeb = finder.castView(view, R.id.fl_add_web, "field 'flAddWeb'");
    view = finder.findRequiredView(source, R.id.layoutTopBackCancel, "field 'layoutTopBackCancel'");
    target.layoutTopBackCancel = finder.castView(view, R.id.layoutTopBackCancel, "field 'layoutTopBackCancel'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = finder.castView(view, R.id.progressbar, "field 'progressbar'");
    // sureRight shares the same onViewClicked handler as the back icon; the handler tells the two
    // apart by view id.
    view = finder.findRequiredView(source, R.id.sureRight, "field 'sureRight' and method 'onViewClicked'");
    target.sureRight = finder.castView(view, R.id.sureRight, "field 'sureRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.addRight, "field 'addRight'");
    target.addRight = finder.castView(view, R.id.addRight, "field 'addRight'");
    view = finder.findRequiredView(source, R.id.error_iv, "field 'errorIv'");
    target.errorIv = finder.castView(view, R.id.error_iv, "field 'errorIv'");
    view = finder.findRequiredView(source, R.id.load_error_layout, "field 'loadErrorLayout'");
    target.loadErrorLayout = finder.castView(view, R.id.load_error_layout, "field 'loadErrorLayout'");
    view = finder.findRequiredView(source, R.id.reload_tv, "field 'reloadTv'");
    target.reloadTv = finder.castView(view, R.id.reload_tv, "field 'reloadTv'");
    view = finder.findRequiredView(source, R.id.topBackLayout1, "field 'topBackLayout1'");
    target.topBackLayout1 = finder.castView(view, R.id.topBackLayout1, "field 'topBackLayout1'");
  }

  @Override
  public void unbind(T target) {
    target.iconTopBackCancel = null;
    target.txtTopTitle = null;
    target.flAddWeb = null;
    target.layoutTopBackCancel = null;
    target.progressbar = null;
    target.sureRight = null;
    target.addRight = null;
    target.errorIv = null;
    target.loadErrorLayout = null;
    target.reloadTv = null;
    target.topBackLayout1 = null;
  }
}
