/*
 * Fills the first guide page delegate's box and card image fields. Each view is found by id in the
 * source and cast to the field's type; unbind sets both fields back to null.
 */
package com.syveno.animaldetection.mvp.delegate.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.syveno.animaldetection.R;

public class Fragment_Guide_1_Delegate$$ViewBinder<T extends Fragment_Guide_1_Delegate> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.imageGuide1Box = finder.castView(finder.findRequiredView(source, R.id.imageGuide1Box, "field 'imageGuide1Box'"), R.id.imageGuide1Box, "field 'imageGuide1Box'");
    target.imageGuide1Card = finder.castView(finder.findRequiredView(source, R.id.imageGuide1Card, "field 'imageGuide1Card'"), R.id.imageGuide1Card, "field 'imageGuide1Card'");
  }

  @Override
  public void unbind(T target) {
    target.imageGuide1Box = null;
    target.imageGuide1Card = null;
  }
}
