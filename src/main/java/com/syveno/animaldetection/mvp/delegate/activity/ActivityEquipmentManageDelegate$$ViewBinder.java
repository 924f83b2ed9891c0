/*
 * Binds ActivityEquipmentManageDelegate's views and clicks. bind looks up the title text, the
 * equipment list, the empty-list text and the register button by id, and casts each into the
 * target's field. Clicks on the register button and on the title-bar back area go to
 * target.onClick through debouncing listeners.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveno.animaldetection.R;

public class ActivityEquipmentManageDelegate$$ViewBinder<T extends ActivityEquipmentManageDelegate> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtTopTitle, "field 'title'");
    target.title = finder.castView(view, R.id.txtTopTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.lv_equipment, "field 'listViewEquipment'");
    target.listViewEquipment = finder.castView(view, R.id.lv_equipment, "field 'listViewEquipment'");
    view = finder.findRequiredView(source, R.id.equipment_tv, "field 'EquipmentNull'");
    target.EquipmentNull = finder.castView(view, R.id.equipment_tv, "field 'EquipmentNull'");
    view = finder.findRequiredView(source, R.id.btnRegisterEquip, "field 'btnRegisterEquip' and method 'onClick'");
    target.btnRegisterEquip = finder.castView(view, R.id.btnRegisterEquip, "field 'btnRegisterEquip'");
    // Both listeners debounce and lead to the same onClick, which tells the two apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutTopBackCancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the four fields are cleared; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.listViewEquipment = null;
    target.EquipmentNull = null;
    target.btnRegisterEquip = null;
  }
}
