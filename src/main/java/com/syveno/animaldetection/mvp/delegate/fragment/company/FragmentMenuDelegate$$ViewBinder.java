/*
 * Connects a FragmentMenuDelegate to its inflated layout. bind finds three required views by id
 * and stores them in the target's fields. It also puts debounced click listeners on the two retry
 * labels, and both listeners forward to the target's OnClick. unbind clears the three fields and
 * leaves the listeners on the views.
 */
package com.syveno.animaldetection.mvp.delegate.fragment.company;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveno.animaldetection.R;

public class FragmentMenuDelegate$$ViewBinder<T extends FragmentMenuDelegate> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grid_view_all, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.grid_view_all, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.ll_load_again, "field 'll_load_again'");
    target.ll_load_again = finder.castView(view, R.id.ll_load_again, "field 'll_load_again'");
    view = finder.findRequiredView(source, R.id.ll_load_again_grid, "field 'll_load_again_grid'");
    target.ll_load_again_grid = finder.castView(view, R.id.ll_load_again_grid, "field 'll_load_again_grid'");
    // Both retry labels share one handler, and OnClick tells them apart by the clicked view's id.
    view = finder.findRequiredView(source, R.id.tv_load_again, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_load_again_grid, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the delegate's references to the inflated views.
    target.gridView = null;
    target.ll_load_again = null;
    target.ll_load_again_grid = null;
  }
}
