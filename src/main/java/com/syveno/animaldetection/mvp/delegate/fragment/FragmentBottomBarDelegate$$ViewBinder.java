/*
 * Connects the three bottom-bar tab views in the delegate's layout to its click methods. Each tab
 * is found by id in the source view and given a ButterKnife debouncing listener, which calls
 * homeClick, manageClick or meClick on the target.
 */
package com.syveno.animaldetection.mvp.delegate.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveno.animaldetection.R;

public class FragmentBottomBarDelegate$$ViewBinder<T extends FragmentBottomBarDelegate> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bottom_tab_home, "method 'homeClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.homeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_tab_manage, "method 'manageClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.manageClick();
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

  /**
   * Nothing needs clearing here: bind only sets listeners and assigns no target field.
   */
  @Override
  public void unbind(T target) {
  }
}
