/*
 * Connects the directory-share screen's views to its delegate for ButterKnife. bind looks up the
 * title text and the WebView by id, stores them in the delegate's fields, and sends clicks on the
 * top back area to the delegate's onClick. unbind clears the two fields again.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveno.animaldetection.R;

public class ActivityDirectoryShareDelegate$$ViewBinder<T extends ActivityDirectoryShareDelegate> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtTopTitle, "field 'title'");
    target.title = finder.castView(view, R.id.txtTopTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.webViewExpertService, "field 'webView'");
    target.webView = finder.castView(view, R.id.webViewExpertService, "field 'webView'");
    view = finder.findRequiredView(source, R.id.layoutTopBackCancel, "method 'onClick'");
    // The debouncing listener drops a click that follows another too quickly, so a double tap
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.webView = null;
  }
}
