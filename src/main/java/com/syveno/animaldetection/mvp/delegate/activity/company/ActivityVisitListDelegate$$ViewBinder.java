/*
 * Looks up four views by id in the given source, casts them into the delegate's title,
 * listViewVisit, addRight and emptyVisitList fields, and gives the add button and the back layout
 * debounced click listeners that both call target.onClick. Each lookup uses findRequiredView, so a
 * layout without one of these ids fails during bind rather than leaving a null field. unbind only
 * clears those fields.
 */
package com.syveno.animaldetection.mvp.delegate.activity.company;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.thirdPart.XListView;

public class ActivityVisitListDelegate$$ViewBinder<T extends ActivityVisitListDelegate> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtTopTitle, "field 'title'");
    target.title = finder.castView(view, R.id.txtTopTitle, "field 'title'");
    // The list comes from the listViewFarm id and the empty text from emptyFarmList, so this
    // delegate can reuse the farm-list layout.
    view = finder.findRequiredView(source, R.id.listViewFarm, "field 'listViewVisit'");
    target.listViewVisit = finder.castView(view, R.id.listViewFarm, "field 'listViewVisit'");
    view = finder.findRequiredView(source, R.id.addRight, "field 'addRight' and method 'onClick'");
    target.addRight = finder.castView(view, R.id.addRight, "field 'addRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.emptyFarmList, "field 'emptyVisitList'");
    target.emptyVisitList = finder.castView(view, R.id.emptyFarmList, "field 'emptyVisitList'");
    // The back layout is bound only for clicks and has no field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.layoutTopBackCancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the four fields are nulled here; the click listeners set in bind stay attached to their
   * views.
   */
  @Override
  public void unbind(T target) {
    target.title = null;
    target.listViewVisit = null;
    target.addRight = null;
    target.emptyVisitList = null;
  }
}
