/*
 * Connects the delegate's annotated fields to views looked up by id in the inflated layout, and
 * sends clicks on six of those views to the delegate's single onClick handler. bind must run
 * before the delegate reads any of these fields. findRequiredView throws when an id is missing, so
 * a layout without any one of these ids cannot bind. unbind only nulls the eleven fields.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveno.animaldetection.R;

public class ActivityKitManageDelegate$$ViewBinder<T extends ActivityKitManageDelegate> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; after each find it holds the view whose click listener
    // may be set next.
    View view;
    view = finder.findRequiredView(source, R.id.txtTopTitle, "field 'title'");
    target.title = finder.castView(view, R.id.txtTopTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.addRight, "field 'addRight' and method 'onClick'");
    target.addRight = finder.castView(view, R.id.addRight, "field 'addRight'");
    // DebouncingOnClickListener ignores further clicks until the main thread has processed the
    // current one, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.listViewKit, "field 'listViewKit'");
    target.listViewKit = finder.castView(view, R.id.listViewKit, "field 'listViewKit'");
    view = finder.findRequiredView(source, R.id.framlayou_kit, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.framlayou_kit, "field 'frameLayout'");
    // The empty-list message view is both stored in a field and given a click listener, like
    // addRight above and allSelectTV below.
    view = finder.findRequiredView(source, R.id.kit_manage_null_tv, "field 'KetNull' and method 'onClick'");
    target.KetNull = finder.castView(view, R.id.kit_manage_null_tv, "field 'KetNull'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_select1, "field 'bottomSelect'");
    target.bottomSelect = finder.castView(view, R.id.bottom_select1, "field 'bottomSelect'");
    view = finder.findRequiredView(source, R.id.top_select1, "field 'top_select'");
    target.top_select = finder.castView(view, R.id.top_select1, "field 'top_select'");
    view = finder.findRequiredView(source, R.id.topBackLayout1, "field 'topBackLayout'");
    target.topBackLayout = finder.castView(view, R.id.topBackLayout1, "field 'topBackLayout'");
    view = finder.findRequiredView(source, R.id.select_number, "field 'selectNumber'");
    target.selectNumber = finder.castView(view, R.id.select_number, "field 'selectNumber'");
    view = finder.findRequiredView(source, R.id.all_select, "field 'allSelectTV' and method 'onClick'");
    target.allSelectTV = finder.castView(view, R.id.all_select, "field 'allSelectTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_kit, "field 'homeParentLayout'");
    target.homeParentLayout = finder.castView(view, R.id.ll_kit, "field 'homeParentLayout'");
    // The last three views are only click targets with no field, so they are looked up but never
    // stored.
    view = finder.findRequiredView(source, R.id.layoutTopBackCancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel_select, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.delete_select, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay on the views and still reference
   * target through their closures.
   */
  @Override
  public void unbind(T target) {
    target.title = null;
    target.addRight = null;
    target.listViewKit = null;
    target.frameLayout = null;
    target.KetNull = null;
    target.bottomSelect = null;
    target.top_select = null;
    target.topBackLayout = null;
    target.selectNumber = null;
    target.allSelectTV = null;
    target.homeParentLayout = null;
  }
}
