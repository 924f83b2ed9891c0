/*
 * Binds the four views of the sequence-selection screen into the target delegate's fields by
 * resource id, using required lookups. The `addRight` button and the back layout are given
 * debounced click listeners, and both forward to `target.onClick`. `unbind` drops the four field
 * references but leaves the click listeners in place.
 */
package com.syveno.animaldetection.mvp.delegate.activity.company;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.thirdPart.XListView;

public class ActivityCompanySelectSequenceDelegate$$ViewBinder<T extends com.syveno.animaldetection.mvp.delegate.activity.company.ActivityCompanySelectSequenceDelegate> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtTopTitle, "field 'title'");
    target.title = finder.castView(view, R.id.txtTopTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.listViewSelectSequence, "field 'listViewSequence'");
    target.listViewSequence = finder.castView(view, R.id.listViewSelectSequence, "field 'listViewSequence'");
    view = finder.findRequiredView(source, R.id.kit_null_tv, "field 'kitNull'");
    target.kitNull = finder.castView(view, R.id.kit_null_tv, "field 'kitNull'");
    // This is the one view that is both stored in a field and given a click listener, so the same
    // lookup serves both.
    view = finder.findRequiredView(source, R.id.addRight, "field 'addRight' and method 'onClick'");
    target.addRight = finder.castView(view, R.id.addRight, "field 'addRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back layout is never stored in a field. It is only wired for clicks, so `unbind` has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.layoutTopBackCancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.listViewSequence = null;
    target.kitNull = null;
    target.addRight = null;
  }
}
