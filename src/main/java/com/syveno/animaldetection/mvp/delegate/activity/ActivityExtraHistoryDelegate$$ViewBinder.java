/*
 * Wires the extra-history delegate to its layout. bind stores the title, list and empty-message
 * views in the target's fields and routes back/cancel clicks to onClick through a debouncing
 * listener. unbind clears the three fields.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveno.animaldetection.R;

public class ActivityExtraHistoryDelegate$$ViewBinder<T extends ActivityExtraHistoryDelegate> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txtTopTitle, "field 'title'"), R.id.txtTopTitle, "field 'title'");
    // The list field is bound to the shared message-list id, which matches getRootLayoutId
    // returning the message-list layout.
    target.recyclerViewExtra = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerViewMsgList, "field 'recyclerViewExtra'"), R.id.recyclerViewMsgList, "field 'recyclerViewExtra'");
    // The empty-message text view is required too, so binding fails early if the layout lacks it.
    target.emptyMsgList = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.emptyMsgList, "field 'emptyMsgList'"), R.id.emptyMsgList, "field 'emptyMsgList'");
    ((View) finder.findRequiredView(source, R.id.layoutTopBackCancel, "method 'onClick'"))
        .setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are cleared; the click listener stays attached to the view it was set
    // on.
    target.title = null;
    target.recyclerViewExtra = null;
    target.emptyMsgList = null;
  }
}
