/*
 * Wires two bottom-tab views in the inflated layout to the target's homeClick and meClick. bind
 * looks up each required view by id and gives it a debouncing click listener. unbind is empty
 * because no view references are stored on the target.
 */
package com.syveno.animaldetection.mvp.delegate.fragment.company;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveno.animaldetection.R;

public class FragmentCompanyBottomBarDelegate$$ViewBinder<T extends FragmentCompanyBottomBarDelegate> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string names the bound method for the error findRequiredView raises when this id is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.bottom_tab_home, "method 'homeClick'");
    // The debouncing listener drops a click that arrives right after an earlier one, so a double
    // tap switches tabs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.homeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_tab_me, "method 'meClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.meClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
