/*
 * Binds the task list delegate's views by layout id. Each required view is looked up in source,
 * cast and stored in a field of the target. Debounced click listeners send both the add button and
 * the back/cancel layout to the target's single onClick. unbind clears the four view fields but
 * does not remove the listeners.
 */
package com.syveno.animaldetection.mvp.delegate.activity.company;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.thirdPart.XListView;

public class ActivityTaskListDelegate$$ViewBinder<T extends ActivityTaskListDelegate>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txtTopTitle, "field 'title'"), R.id.txtTopTitle, "field 'title'");
    target.listViewTask = (XListView) finder.castView((View) finder.findRequiredView(source, R.id.listViewFarm, "field 'listViewTask'"), R.id.listViewFarm, "field 'listViewTask'");
    // The add button is looked up once, and that same view is stored in the field and given the
    // click listener.
    view = (View) finder.findRequiredView(source, R.id.addRight, "field 'addRight' and method 'onClick'");
    target.addRight = (TextView) finder.castView(view, R.id.addRight, "field 'addRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.emptyVisitList = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.emptyFarmList, "field 'emptyVisitList'"), R.id.emptyFarmList, "field 'emptyVisitList'");
    // The back/cancel layout has no field on the target; only its click is bound.
    view = (View) finder.findRequiredView(source, R.id.layoutTopBackCancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.listViewTask = null;
    target.addRight = null;
    target.emptyVisitList = null;
  }
}
