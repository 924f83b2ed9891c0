/*
 * Connects the fields of the message detail delegate to views in its inflated layout and sends
 * taps on the back area to the delegate's onClick. bind looks up each view by resource id, casts
 * it to the field's type and assigns it. unbind clears the same six view fields once the screen no
 * longer needs them.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveno.animaldetection.R;

public class ActivityMessageDetailDelegate$$ViewBinder<T extends com.syveno.animaldetection.mvp.delegate.activity.ActivityMessageDetailDelegate> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time, with the quoted description, if the id is absent from
    // the layout. A renamed layout id therefore breaks the screen when it opens, not later when
    // the field is used.
    view = finder.findRequiredView(source, R.id.txtTopTitle, "field 'title'");
    target.title = finder.castView(view, R.id.txtTopTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.txtMsgDetailTitle, "field 'txtMsgDetailTitle'");
    target.txtMsgDetailTitle = finder.castView(view, R.id.txtMsgDetailTitle, "field 'txtMsgDetailTitle'");
    view = finder.findRequiredView(source, R.id.txtMsgDetailTime, "field 'txtMsgDetailTime'");
    target.txtMsgDetailTime = finder.castView(view, R.id.txtMsgDetailTime, "field 'txtMsgDetailTime'");
    view = finder.findRequiredView(source, R.id.txtMsgDetailContent, "field 'txtMsgDetailContent'");
    target.txtMsgDetailContent = finder.castView(view, R.id.txtMsgDetailContent, "field 'txtMsgDetailContent'");
    view = finder.findRequiredView(source, R.id.webViewDetail, "field 'webViewDetail'");
    target.webViewDetail = finder.castView(view, R.id.webViewDetail, "field 'webViewDetail'");
    view = finder.findRequiredView(source, R.id.sv_detail, "field 'sv_detail'");
    target.sv_detail = finder.castView(view, R.id.sv_detail, "field 'sv_detail'");
    // The lookup description names the handler method rather than a field. The view is only needed
    // to attach the listener, so it is not stored on the target.
    view = finder.findRequiredView(source, R.id.layoutTopBackCancel, "method 'onClick'");
    ((android.view.View)view).setOnClickListener(
      new DebouncingOnClickListener() {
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
    // Only the view fields are cleared here. The click listener stays attached to the back view.
    target.title = null;
    target.txtMsgDetailTitle = null;
    target.txtMsgDetailTime = null;
    target.txtMsgDetailContent = null;
    target.webViewDetail = null;
    target.sv_detail = null;
  }
}
