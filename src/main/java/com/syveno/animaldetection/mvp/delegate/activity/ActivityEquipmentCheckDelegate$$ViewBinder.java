/*
 * Connects ActivityEquipmentCheckDelegate to its inflated layout. bind looks up each required view
 * by id in source and casts it into the matching delegate field. It also wires the check button
 * and the back layout to the delegate's onClick through debouncing listeners. findRequiredView
 * fails with the quoted description when an id is missing, so every id used here must exist in the
 * layout. unbind clears the view fields when the screen is torn down.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveno.animaldetection.R;

public class ActivityEquipmentCheckDelegate$$ViewBinder<T extends ActivityEquipmentCheckDelegate> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtTopTitle, "field 'title'");
    target.title = finder.castView(view, R.id.txtTopTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.txtCheckEquipName, "field 'txtCheckEquipName'");
    target.txtCheckEquipName = finder.castView(view, R.id.txtCheckEquipName, "field 'txtCheckEquipName'");
    view = finder.findRequiredView(source, R.id.txtCheckEquipNumber, "field 'txtCheckEquipNumber'");
    target.txtCheckEquipNumber = finder.castView(view, R.id.txtCheckEquipNumber, "field 'txtCheckEquipNumber'");
    view = finder.findRequiredView(source, R.id.txtCheckEquipResult, "field 'txtCheckEquipResult'");
    target.txtCheckEquipResult = finder.castView(view, R.id.txtCheckEquipResult, "field 'txtCheckEquipResult'");
    view = finder.findRequiredView(source, R.id.editCheckEquipBZK, "field 'editCheckEquipBZK'");
    target.editCheckEquipBZK = finder.castView(view, R.id.editCheckEquipBZK, "field 'editCheckEquipBZK'");
    view = finder.findRequiredView(source, R.id.btnCheckEquip, "field 'btnCheckEquip' and method 'onClick'");
    target.btnCheckEquip = finder.castView(view, R.id.btnCheckEquip, "field 'btnCheckEquip'");
    // The debouncing listener drops repeat taps in quick succession, so a fast double tap on the
    // check button reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back layout has no field in the delegate; it is looked up only to attach the click
    // handler.
    view = finder.findRequiredView(source, R.id.layoutTopBackCancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.txtCheckEquipName = null;
    target.txtCheckEquipNumber = null;
    target.txtCheckEquipResult = null;
    target.editCheckEquipBZK = null;
    target.btnCheckEquip = null;
  }
}
