/*
 * Wires the expert-service delegate to its layout. bind looks up each required view in the source,
 * casts it and stores it in the target's fields. It also routes clicks on the back/cancel layout
 * to the target's onClick. unbind later clears the two view fields.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveno.animaldetection.R;

public class ActivityExpertServiceDelegate$$ViewBinder<T extends ActivityExpertServiceDelegate> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field description if the id is absent from the
    // layout, so a renamed id surfaces at bind time rather than as a later null field.
    target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txtTopTitle, "field 'title'"), R.id.txtTopTitle, "field 'title'");
    target.webViewExpertService = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.webViewExpertService, "field 'webViewExpertService'"), R.id.webViewExpertService, "field 'webViewExpertService'");
    ((View) finder.findRequiredView(source, R.id.layoutTopBackCancel, "method 'onClick'"))
        .setOnClickListener(new DebouncingOnClickListener() {
      // The debouncing base class forwards a click to doClick only when it is not part of a rapid
      // repeat, so the target's onClick sees one call per tap burst.
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listener stays attached to the view it was set
    // on.
    target.title = null;
    target.webViewExpertService = null;
  }
}
