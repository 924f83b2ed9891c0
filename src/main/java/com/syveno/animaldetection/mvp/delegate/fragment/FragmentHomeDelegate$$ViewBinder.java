/*
 * Wires the home delegate to its layout. Each required view is found by id in the source and cast
 * into the matching target field. Two of those fields and five other views get a debouncing
 * listener that passes the clicked view to target.onClick. Because all seven listeners share that
 * one handler, onClick must tell them apart by view id. unbind clears the seven fields but leaves
 * the listeners set.
 */
package com.syveno.animaldetection.mvp.delegate.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.thirdPart.XListView;

public class FragmentHomeDelegate$$ViewBinder<T extends FragmentHomeDelegate> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the field and method when the id is missing
    // from the layout. castView fails when the found view is not the field's declared type. So a
    // layout change shows up here at bind time.
    view = finder.findRequiredView(source, R.id.iconIndexOperate, "field 'iconIndexOperate' and method 'onClick'");
    target.iconIndexOperate = finder.castView(view, R.id.iconIndexOperate, "field 'iconIndexOperate'");
    // The view kept in the local variable is the one just stored in the field, so the listener and
    // the field refer to the same instance.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.listViewWorkDirectory = finder.castView(finder.findRequiredView(source, R.id.listViewWorkDirectory, "field 'listViewWorkDirectory'"), R.id.listViewWorkDirectory, "field 'listViewWorkDirectory'");
    view = finder.findRequiredView(source, R.id.iconHomeAlarm, "field 'iconHomeAlarm' and method 'onClick'");
    target.iconHomeAlarm = finder.castView(view, R.id.iconHomeAlarm, "field 'iconHomeAlarm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_work_directory_null = finder.castView(finder.findRequiredView(source, R.id.ll_work_directory_null, "field 'll_work_directory_null'"), R.id.ll_work_directory_null, "field 'll_work_directory_null'");
    // The field top_select is filled from the view whose id is top_select1, so the field name and
    // the id name differ here.
    target.top_select = finder.castView(finder.findRequiredView(source, R.id.top_select1, "field 'top_select'"), R.id.top_select1, "field 'top_select'");
    target.selectNumber = finder.castView(finder.findRequiredView(source, R.id.select_number, "field 'selectNumber'"), R.id.select_number, "field 'selectNumber'");
    target.homeParentLayout = finder.castView(finder.findRequiredView(source, R.id.homeParentLayout, "field 'homeParentLayout'"), R.id.homeParentLayout, "field 'homeParentLayout'");
    view = finder.findRequiredView(source, R.id.layoutHomeDeviceStatus, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iconTopCodeSweep, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_help_doc, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel_select, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.delete_select, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are dropped; the click listeners set in bind stay on the views and
   * still point at the target.
   */
  @Override
  public void unbind(T target) {
    target.iconIndexOperate = null;
    target.listViewWorkDirectory = null;
    target.iconHomeAlarm = null;
    target.ll_work_directory_null = null;
    target.top_select = null;
    target.selectNumber = null;
    target.homeParentLayout = null;
  }
}
