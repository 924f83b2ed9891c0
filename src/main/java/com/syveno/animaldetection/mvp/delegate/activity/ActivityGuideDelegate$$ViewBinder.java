/*
 * Connects the guide screen's views to an ActivityGuideDelegate: bind finds each required view by
 * its id in the source and casts it into the matching field, and unbind clears both fields.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.widget.GuideViewPager;

public class ActivityGuideDelegate$$ViewBinder<T extends ActivityGuideDelegate> implements ButterKnife.ViewBinder<T> {
  /**
   * Both lookups are required, so a layout missing either id makes binding fail; the quoted field
   * name is used only in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPagerGuideContainer, "field 'viewPagerGuideContainer'");
    target.viewPagerGuideContainer = finder.castView(view, R.id.viewPagerGuideContainer, "field 'viewPagerGuideContainer'");
    view = finder.findRequiredView(source, R.id.guidePointViewGroup, "field 'guidePointViewGroup'");
    target.guidePointViewGroup = finder.castView(view, R.id.guidePointViewGroup, "field 'guidePointViewGroup'");
  }

  /**
   * After this runs both view fields are null, so delegate code must not touch the pager or dot
   * container once unbound.
   */
  @Override public void unbind(T target) {
    target.viewPagerGuideContainer = null;
    target.guidePointViewGroup = null;
  }
}
