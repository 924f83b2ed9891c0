/*
 * Connects the goods detail delegate to its inflated layout. bind looks up six views by resource
 * id, casts each into the matching field on the target, and wires the back/cancel area to the
 * target's onClick. unbind clears those fields. bind must run after the layout exists and before
 * the delegate touches any bound field.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveno.animaldetection.R;

public class ActivityGoodsDetailDelegate$$ViewBinder<T extends ActivityGoodsDetailDelegate> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent. A layout
    // missing any of these views stops binding at that point rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.txtTopTitle, "field 'title'");
    target.title = finder.castView(view, R.id.txtTopTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.txtProductInfoCode, "field 'txtProductInfoCode'");
    target.txtProductInfoCode = finder.castView(view, R.id.txtProductInfoCode, "field 'txtProductInfoCode'");
    view = finder.findRequiredView(source, R.id.txtProductInfoProject, "field 'txtProductInfoProject'");
    target.txtProductInfoProject = finder.castView(view, R.id.txtProductInfoProject, "field 'txtProductInfoProject'");
    view = finder.findRequiredView(source, R.id.recyclerViewGoodsSpecList, "field 'recyclerViewGoodsSpecList'");
    target.recyclerViewGoodsSpecList = finder.castView(view, R.id.recyclerViewGoodsSpecList, "field 'recyclerViewGoodsSpecList'");
    view = finder.findRequiredView(source, R.id.layoutGoodsDetailRes, "field 'layoutGoodsDetailRes'");
    target.layoutGoodsDetailRes = finder.castView(view, R.id.layoutGoodsDetailRes, "field 'layoutGoodsDetailRes'");
    view = finder.findRequiredView(source, R.id.txtGoodsDetailEmptyDoc, "field 'txtGoodsDetailEmptyDoc'");
    target.txtGoodsDetailEmptyDoc = finder.castView(view, R.id.txtGoodsDetailEmptyDoc, "field 'txtGoodsDetailEmptyDoc'");
    view = finder.findRequiredView(source, R.id.layoutTopBackCancel, "method 'onClick'");
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap on
    // back reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the six view fields are cleared; the click listener stays on its view.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.txtProductInfoCode = null;
    target.txtProductInfoProject = null;
    target.recyclerViewGoodsSpecList = null;
    target.layoutGoodsDetailRes = null;
    target.txtGoodsDetailEmptyDoc = null;
  }
}
