/*
 * Copies the share screen's views into the delegate's fields and sends clicks on the back area and
 * the share button to its onClick, all through ButterKnife's Finder. bind must run after the
 * layout exists, and unbind clears the view fields again.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveno.animaldetection.R;

public class ActivitySelectShareDelegate$$ViewBinder<T extends com.syveno.animaldetection.mvp.delegate.activity.ActivitySelectShareDelegate> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the layout lacks the id, so
    // a renamed id breaks binding at once and not later at use.
    view = finder.findRequiredView(source, R.id.txtTopTitle, "field 'title'");
    target.title = finder.castView(view, R.id.txtTopTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.iconTopBackCancel, "field 'cacel'");
    target.cacel = finder.castView(view, R.id.iconTopBackCancel, "field 'cacel'");
    view = finder.findRequiredView(source, R.id.share_content, "field 'share_content'");
    target.share_content = finder.castView(view, R.id.share_content, "field 'share_content'");
    view = finder.findRequiredView(source, R.id.shared_list, "field 'listViewShare'");
    target.listViewShare = finder.castView(view, R.id.shared_list, "field 'listViewShare'");
    view = finder.findRequiredView(source, R.id.null_history, "field 'null_history'");
    target.null_history = finder.castView(view, R.id.null_history, "field 'null_history'");
    view = finder.findRequiredView(source, R.id.layoutTopBackCancel, "method 'onClick'");
    // The debouncing listener drops a click that comes right after another, so a double tap on
    // share sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.title = null;
    target.cacel = null;
    target.share_content = null;
    target.listViewShare = null;
    target.null_history = null;
  }
}
