/*
 * Connects FragmentManageDelegate's view fields and its single onClick method to the views of a
 * layout. bind finds each required id through the Finder, casts the view where the field is
 * narrower than View, and stores it on the target. For the ten clickable ids it installs a
 * DebouncingOnClickListener that forwards the clicked view to target.onClick. unbind later nulls
 * the twelve stored fields.
 */
package com.syveno.animaldetection.mvp.delegate.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveno.animaldetection.R;

/**
 * Binds for FragmentManageDelegate or any subclass of it, and keeps no state of its own between
 * bind and unbind.
 */
public class FragmentManageDelegate$$ViewBinder<T extends FragmentManageDelegate> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in, and finder decides how that search is done.
   * Every lookup uses findRequiredView, so an id missing from source makes binding fail instead of
   * leaving a field null; the quoted text only labels the field or method in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtLayoutTitle, "field 'title'");
    target.title = finder.castView(view, R.id.txtLayoutTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.iconTopDeviceStatus, "field 'iconDeviceStatus'");
    target.iconDeviceStatus = finder.castView(view, R.id.iconTopDeviceStatus, "field 'iconDeviceStatus'");
    // This id is both a stored field and a click target, so the lookup text names both, while
    // castView's text names only the field.
    view = finder.findRequiredView(source, R.id.iconTopCodeSweep, "field 'iconTopCodeSweep' and method 'onClick'");
    target.iconTopCodeSweep = finder.castView(view, R.id.iconTopCodeSweep, "field 'iconTopCodeSweep'");
    // DebouncingOnClickListener ignores further clicks until a re-enable posted to the main thread
    // has run, so a quick double tap on the scan icon reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtManageDeviceMsg, "field 'txtManageDeviceMsg'");
    target.txtManageDeviceMsg = finder.castView(view, R.id.txtManageDeviceMsg, "field 'txtManageDeviceMsg'");
    view = finder.findRequiredView(source, R.id.ll_share_and_expert, "field 'll_share_and_expert'");
    target.ll_share_and_expert = finder.castView(view, R.id.ll_share_and_expert, "field 'll_share_and_expert'");
    view = finder.findRequiredView(source, R.id.ll_farm, "field 'll_farm'");
    target.ll_farm = finder.castView(view, R.id.ll_farm, "field 'll_farm'");
    // viewFarm, viewVisit and viewCustomer are declared as plain View, so the found view is stored
    // directly without castView.
    view = finder.findRequiredView(source, R.id.viewFarm, "field 'viewFarm'");
    target.viewFarm = view;
    view = finder.findRequiredView(source, R.id.viewVisit, "field 'viewVisit'");
    target.viewVisit = view;
    view = finder.findRequiredView(source, R.id.viewCustomer, "field 'viewCustomer'");
    target.viewCustomer = view;
    view = finder.findRequiredView(source, R.id.layoutNavFarm, "field 'layoutNavFarm' and method 'onClick'");
    target.layoutNavFarm = finder.castView(view, R.id.layoutNavFarm, "field 'layoutNavFarm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutNavVisit, "field 'layoutNavVisit' and method 'onClick'");
    target.layoutNavVisit = finder.castView(view, R.id.layoutNavVisit, "field 'layoutNavVisit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutNavCustomer, "field 'layoutNavCustomer' and method 'onClick'");
    target.layoutNavCustomer = finder.castView(view, R.id.layoutNavCustomer, "field 'layoutNavCustomer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the ids are click targets only. No field is stored, so unbind has nothing to
    // clear for them, and every tap reaches the same onClick, which tells the views apart by id.
    view = finder.findRequiredView(source, R.id.layoutNavKitManage, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutNavItemManage, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutNavExpert, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutTopDeviceStatus, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutNavGoodsList, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutOthersShare, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the twelve fields set in bind, so the target stops holding the views; the click
   * listeners attached in bind are left on the views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.iconDeviceStatus = null;
    target.iconTopCodeSweep = null;
    target.txtManageDeviceMsg = null;
    target.ll_share_and_expert = null;
    target.ll_farm = null;
    target.viewFarm = null;
    target.viewVisit = null;
    target.viewCustomer = null;
    target.layoutNavFarm = null;
    target.layoutNavVisit = null;
    target.layoutNavCustomer = null;
  }
}
