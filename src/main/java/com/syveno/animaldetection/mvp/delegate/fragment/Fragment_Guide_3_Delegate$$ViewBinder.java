/*
 * Binds the third guide page's platform image and its start button by id from the source. The
 * button gets a debouncing listener that forwards the view to target.onClick, and unbind clears
 * both fields.
 */
package com.syveno.animaldetection.mvp.delegate.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveno.animaldetection.R;

public class Fragment_Guide_3_Delegate$$ViewBinder<T extends Fragment_Guide_3_Delegate> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.imageGuide3Plat = finder.castView(finder.findRequiredView(source, R.id.imageGuide3Plat, "field 'imageGuide3Plat'"), R.id.imageGuide3Plat, "field 'imageGuide3Plat'");
    // This view is both stored in imgViewImmediateExperience and given the click listener, so the
    // handler and the field share one instance.
    view = finder.findRequiredView(source, R.id.imgView_immediate_experience, "field 'imgViewImmediateExperience' and method 'onClick'");
    target.imgViewImmediateExperience = finder.castView(view, R.id.imgView_immediate_experience, "field 'imgViewImmediateExperience'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.imageGuide3Plat = null;
    target.imgViewImmediateExperience = null;
  }
}
