/*
 * Connects the goods list delegate to its layout. bind finds and casts the title, list and
 * empty-message views into the target's fields, and routes debounced clicks on the back/cancel
 * area to onClick. unbind clears the three fields but leaves the listener attached.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveno.animaldetection.R;

public class ActivityGoodsListDelegate$$ViewBinder<T extends ActivityGoodsListDelegate> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtTopTitle, "field 'title'");
    target.title = finder.castView(view, R.id.txtTopTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.recyclerViewGoodsList, "field 'recyclerViewGoodsList'");
    target.recyclerViewGoodsList = finder.castView(view, R.id.recyclerViewGoodsList, "field 'recyclerViewGoodsList'");
    // A missing id makes findRequiredView fail with an error naming the quoted field.
    view = finder.findRequiredView(source, R.id.emptyGoodsList, "field 'emptyGoodsList'");
    target.emptyGoodsList = finder.castView(view, R.id.emptyGoodsList, "field 'emptyGoodsList'");
    view = finder.findRequiredView(source, R.id.layoutTopBackCancel, "method 'onClick'");
    // Quick repeated taps reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.recyclerViewGoodsList = null;
    target.emptyGoodsList = null;
  }
}
