/*
 * Connects the task-adding screen's layout to an ActivityTaskAddDelegate: each view is looked up
 * by its resource id in the given source and stored in a field of the target. Clickable views also
 * get a DebouncingOnClickListener, and every such listener calls the same target.onClick, so that
 * method must tell the views apart by the View it receives. unbind later clears the stored fields
 * so the target no longer holds the views.
 */
package com.syveno.animaldetection.mvp.delegate.activity.company;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveno.animaldetection.R;

/**
 * T is bounded by ActivityTaskAddDelegate so that every field assignment and onClick call below
 * resolves against that delegate's members.
 */
public class ActivityTaskAddDelegate$$ViewBinder<T extends com.syveno.animaldetection.mvp.delegate.activity.company.ActivityTaskAddDelegate> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is needed only long enough to cast
    // it and attach any listener.
    View view;
    // findRequiredView fails with an error naming the quoted description when the id is absent, so
    // a layout missing any of these views stops binding here rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.txtTopTitle, "field 'title'");
    // castView casts the found view to the field's declared type, such as TextView for title.
    target.title = finder.castView(view, R.id.txtTopTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.editTask, "field 'editTask'");
    target.editTask = finder.castView(view, R.id.editTask, "field 'editTask'");
    view = finder.findRequiredView(source, R.id.editRemark, "field 'editRemark'");
    target.editRemark = finder.castView(view, R.id.editRemark, "field 'editRemark'");
    // The description names both the field and onClick because this view is stored and also made
    // clickable.
    view = finder.findRequiredView(source, R.id.tv_task_type, "field 'tv_task_type' and method 'onClick'");
    target.tv_task_type = finder.castView(view, R.id.tv_task_type, "field 'tv_task_type'");
    // Debouncing drops rapid repeat taps, so a quick double tap triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_task_farm, "field 'tv_task_farm' and method 'onClick'");
    target.tv_task_farm = finder.castView(view, R.id.tv_task_farm, "field 'tv_task_farm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_task_customer, "field 'tv_task_customer' and method 'onClick'");
    target.tv_task_customer = finder.castView(view, R.id.tv_task_customer, "field 'tv_task_customer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The rl_ containers are only stored, with no listener, so tapping them does not reach
    // onClick.
    view = finder.findRequiredView(source, R.id.rl_task_farm, "field 'rl_task_farm'");
    target.rl_task_farm = finder.castView(view, R.id.rl_task_farm, "field 'rl_task_farm'");
    view = finder.findRequiredView(source, R.id.rl_task_customer, "field 'rl_task_customer'");
    target.rl_task_customer = finder.castView(view, R.id.rl_task_customer, "field 'rl_task_customer'");
    view = finder.findRequiredView(source, R.id.rl_task_sample, "field 'rl_task_sample'");
    target.rl_task_sample = finder.castView(view, R.id.rl_task_sample, "field 'rl_task_sample'");
    view = finder.findRequiredView(source, R.id.tv_task_sample, "field 'tv_task_sample' and method 'onClick'");
    target.tv_task_sample = finder.castView(view, R.id.tv_task_sample, "field 'tv_task_sample'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.notify_word_prefile1, "field 'notifyWordPrefile1'");
    target.notifyWordPrefile1 = finder.castView(view, R.id.notify_word_prefile1, "field 'notifyWordPrefile1'");
    view = finder.findRequiredView(source, R.id.feed_submit, "field 'feed_submit' and method 'onClick'");
    target.feed_submit = finder.castView(view, R.id.feed_submit, "field 'feed_submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The WebView is stored for the delegate's own use; no listener is attached.
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    // The back/cancel layout is looked up only to attach a listener and is never stored, so unbind
    // has no field to clear for it.
    view = finder.findRequiredView(source, R.id.layoutTopBackCancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.editTask = null;
    target.editRemark = null;
    target.tv_task_type = null;
    target.tv_task_farm = null;
    target.tv_task_customer = null;
    target.rl_task_farm = null;
    target.rl_task_customer = null;
    target.rl_task_sample = null;
    target.tv_task_sample = null;
    target.notifyWordPrefile1 = null;
    target.feed_submit = null;
    target.webView = null;
  }
}
