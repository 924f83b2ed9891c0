/*
 * Looks up each required view of an ActivityJinBiaoDelegate by id and casts it into the matching
 * field. For the six clickable views it also attaches a debouncing click listener that forwards to
 * target.onClick. bind must run before the delegate uses any of these fields. unbind sets all
 * eleven fields back to null.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.thirdPart.XListView;

/**
 * T is bounded by ActivityJinBiaoDelegate so the binder can assign that class's package-private
 * fields directly.
 */
public class ActivityJinBiaoDelegate$$ViewBinder<T extends ActivityJinBiaoDelegate> implements ButterKnife.ViewBinder<T> {
  /**
   * Binding stops at the first id that findRequiredView cannot locate in source, and it reports
   * the description string passed with that id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the onClick method, because this view serves as
    // both.
    view = finder.findRequiredView(source, R.id.iconTopBackCancel, "field 'cancel' and method 'onClick'");
    target.cancel = finder.castView(view, R.id.iconTopBackCancel, "field 'cancel'");
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick. Every
    // listener here routes to the same onClick, which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that have only a field and no click handler are looked up and cast in a single
    // expression.
    target.title = finder.castView(finder.findRequiredView(source, R.id.txtTopTitle, "field 'title'"), R.id.txtTopTitle, "field 'title'");
    target.jinbiao_layout = finder.castView(finder.findRequiredView(source, R.id.jinbiao_layout, "field 'jinbiao_layout'"), R.id.jinbiao_layout, "field 'jinbiao_layout'");
    view = finder.findRequiredView(source, R.id.jinbiao_image, "field 'jinbiao_image' and method 'onClick'");
    target.jinbiao_image = finder.castView(view, R.id.jinbiao_image, "field 'jinbiao_image'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edit_batch = finder.castView(finder.findRequiredView(source, R.id.edit_batch, "field 'edit_batch'"), R.id.edit_batch, "field 'edit_batch'");
    target.listview_jinbiao = finder.castView(finder.findRequiredView(source, R.id.listview_jinbiao, "field 'listview_jinbiao'"), R.id.listview_jinbiao, "field 'listview_jinbiao'");
    view = finder.findRequiredView(source, R.id.jb_null, "field 'jb_null' and method 'onClick'");
    target.jb_null = finder.castView(view, R.id.jb_null, "field 'jb_null'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hide, "field 'hide' and method 'onClick'");
    target.hide = finder.castView(view, R.id.hide, "field 'hide'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field and id names differ here: preview_image1 is bound from R.id.preview_image, and
    // delect_start_layout1 and notify_word1 below follow the same pattern.
    view = finder.findRequiredView(source, R.id.preview_image, "field 'preview_image1' and method 'onClick'");
    target.preview_image1 = finder.castView(view, R.id.preview_image, "field 'preview_image1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.delect_start_layout, "field 'delect_start_layout1' and method 'onClick'");
    target.delect_start_layout1 = finder.castView(view, R.id.delect_start_layout, "field 'delect_start_layout1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.notify_word1 = finder.castView(finder.findRequiredView(source, R.id.notify_word, "field 'notify_word1'"), R.id.notify_word, "field 'notify_word1'");
  }

  /**
   * This clears the same fields that bind set. The click listeners that were attached to the views
   * are left in place.
   */
  @Override public void unbind(T target) {
    target.cancel = null;
    target.title = null;
    target.jinbiao_layout = null;
    target.jinbiao_image = null;
    target.edit_batch = null;
    target.listview_jinbiao = null;
    target.jb_null = null;
    target.hide = null;
    target.preview_image1 = null;
    target.delect_start_layout1 = null;
    target.notify_word1 = null;
  }
}
