/*
 * Connects ActivityFarmListDelegate to its layout: bind looks up the title, farm list, add button
 * and empty-list label by id and stores them in the target's fields, failing if any is absent.
 * Taps on the add button and on the top back area both go to target.onClick through a debouncing
 * listener.
 */
package com.syveno.animaldetection.mvp.delegate.activity.company;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveno.animaldetection.R;

public class ActivityFarmListDelegate$$ViewBinder<T extends ActivityFarmListDelegate> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.title = finder.castView(finder.findRequiredView(source, R.id.txtTopTitle, "field 'title'"), R.id.txtTopTitle, "field 'title'");
    target.listViewFarm = finder.castView(finder.findRequiredView(source, R.id.listViewFarm, "field 'listViewFarm'"), R.id.listViewFarm, "field 'listViewFarm'");
    view = finder.findRequiredView(source, R.id.addRight, "field 'addRight' and method 'onClick'");
    target.addRight = finder.castView(view, R.id.addRight, "field 'addRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.emptyFarmList = finder.castView(finder.findRequiredView(source, R.id.emptyFarmList, "field 'emptyFarmList'"), R.id.emptyFarmList, "field 'emptyFarmList'");
    // The back area gets only a click listener; no field keeps it.
    view = finder.findRequiredView(source, R.id.layoutTopBackCancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Clears the four fields; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.listViewFarm = null;
    target.addRight = null;
    target.emptyFarmList = null;
  }
}
