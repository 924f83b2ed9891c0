/*
 * Finds the device image view by id in the source, casts it into the second guide page delegate's
 * imageGuide2Device field, and clears that field in unbind.
 */
package com.syveno.animaldetection.mvp.delegate.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.syveno.animaldetection.R;

public class Fragment_Guide_2_Delegate$$ViewBinder<T extends Fragment_Guide_2_Delegate> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.imageGuide2Device = finder.castView(finder.findRequiredView(source, R.id.imageGuide2Device, "field 'imageGuide2Device'"), R.id.imageGuide2Device, "field 'imageGuide2Device'");
  }

  @Override
  public void unbind(T target) {
    target.imageGuide2Device = null;
  }
}
