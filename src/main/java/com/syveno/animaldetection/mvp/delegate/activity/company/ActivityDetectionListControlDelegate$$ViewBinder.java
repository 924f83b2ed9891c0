/*
 * Binds the delegate's widget fields to views found by resource id in the given source and sends
 * clicks from five of those views to the delegate. Each lookup in bind goes through
 * findRequiredView and then castView, so each field ends up holding a view of its declared type.
 * The five clickable views (back, device status, detect button, project selector and choose
 * button) each get a DebouncingOnClickListener, and every one of them calls the same
 * target.onClick, which branches on the view id. unbind clears every field that bind set, so bind
 * must run before the delegate reads any widget field.
 */
package com.syveno.animaldetection.mvp.delegate.activity.company;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.thirdPart.XListView;

/**
 * The type bound T must be the delegate or a subclass, because bind writes straight into its
 * package-visible widget fields.
 */
public class ActivityDetectionListControlDelegate$$ViewBinder<T extends com.syveno.animaldetection.mvp.delegate.activity.company.ActivityDetectionListControlDelegate> implements ButterKnife.ViewBinder<T> {
  /**
   * Uses findRequiredView for every id, so a layout that lacks any of these ids stops binding here
   * instead of leaving a field null; the quoted text names the field (and the onClick method,
   * where there is one) for the error message.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The same local is reused for each lookup; the click listeners are attached to it right after
    // the matching field is assigned, before it is overwritten.
    View view;
    view = finder.findRequiredView(source, R.id.iconTopBackCancel, "field 'iconTopBackCancel'");
    target.iconTopBackCancel = finder.castView(view, R.id.iconTopBackCancel, "field 'iconTopBackCancel'");
    view = finder.findRequiredView(source, R.id.layoutTopBackCancel, "field 'layoutTopBackCancel' and method 'onClick'");
    target.layoutTopBackCancel = finder.castView(view, R.id.layoutTopBackCancel, "field 'layoutTopBackCancel'");
    // The debouncing listener drops rapid repeat taps before calling doClick, so one tap on the
    // back layout reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click routes into the single onClick of the delegate, so adding a clickable view
        // means adding a case there as well as a listener here.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtTopTitle, "field 'txtTopTitle'");
    target.txtTopTitle = finder.castView(view, R.id.txtTopTitle, "field 'txtTopTitle'");
    view = finder.findRequiredView(source, R.id.iconDeviceStatus, "field 'iconDeviceStatus'");
    target.iconDeviceStatus = finder.castView(view, R.id.iconDeviceStatus, "field 'iconDeviceStatus'");
    view = finder.findRequiredView(source, R.id.layoutDetectDeviceStatus, "field 'layoutDetectDeviceStatus' and method 'onClick'");
    target.layoutDetectDeviceStatus = finder.castView(view, R.id.layoutDetectDeviceStatus, "field 'layoutDetectDeviceStatus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.topBackLayout, "field 'topBackLayout'");
    target.topBackLayout = finder.castView(view, R.id.topBackLayout, "field 'topBackLayout'");
    view = finder.findRequiredView(source, R.id.listViewDetection, "field 'listViewDetection'");
    target.listViewDetection = finder.castView(view, R.id.listViewDetection, "field 'listViewDetection'");
    // The layout id uses underscores while the field is camel case, so renaming either side must
    // keep this pair in step.
    view = finder.findRequiredView(source, R.id.null_detection_1, "field 'nullDetection1'");
    target.nullDetection1 = finder.castView(view, R.id.null_detection_1, "field 'nullDetection1'");
    // The detect button gets a listener here, so a tap reaches onClick, which calls detect(false).
    view = finder.findRequiredView(source, R.id.btnDetection, "field 'btnDetection' and method 'onClick'");
    target.btnDetection = finder.castView(view, R.id.btnDetection, "field 'btnDetection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutDetect, "field 'layoutDetect'");
    target.layoutDetect = finder.castView(view, R.id.layoutDetect, "field 'layoutDetect'");
    view = finder.findRequiredView(source, R.id.txtDetectionProject, "field 'txtDetectionProject'");
    target.txtDetectionProject = finder.castView(view, R.id.txtDetectionProject, "field 'txtDetectionProject'");
    view = finder.findRequiredView(source, R.id.iconSelectDetectionProject, "field 'iconSelectDetectionProject'");
    target.iconSelectDetectionProject = finder.castView(view, R.id.iconSelectDetectionProject, "field 'iconSelectDetectionProject'");
    view = finder.findRequiredView(source, R.id.layoutDetectSelectProject, "field 'layoutDetectSelectProject' and method 'onClick'");
    target.layoutDetectSelectProject = finder.castView(view, R.id.layoutDetectSelectProject, "field 'layoutDetectSelectProject'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.editDetectSampleOrderNumber, "field 'editDetectSampleOrderNumber'");
    target.editDetectSampleOrderNumber = finder.castView(view, R.id.editDetectSampleOrderNumber, "field 'editDetectSampleOrderNumber'");
    view = finder.findRequiredView(source, R.id.checkBoxDetectSampleOrderNumberIncrease, "field 'checkBoxDetectSampleOrderNumberIncrease'");
    target.checkBoxDetectSampleOrderNumberIncrease = finder.castView(view, R.id.checkBoxDetectSampleOrderNumberIncrease, "field 'checkBoxDetectSampleOrderNumberIncrease'");
    view = finder.findRequiredView(source, R.id.ll_detectsamplename, "field 'llDetectsamplename'");
    target.llDetectsamplename = finder.castView(view, R.id.ll_detectsamplename, "field 'llDetectsamplename'");
    view = finder.findRequiredView(source, R.id.layout_dao, "field 'layoutDao'");
    target.layoutDao = finder.castView(view, R.id.layout_dao, "field 'layoutDao'");
    view = finder.findRequiredView(source, R.id.layout_datecation, "field 'layoutDatecation'");
    target.layoutDatecation = finder.castView(view, R.id.layout_datecation, "field 'layoutDatecation'");
    // The choose button's click also reaches onClick, which returns early until the sample
    // individual list has loaded.
    view = finder.findRequiredView(source, R.id.btn_chose, "field 'btnChose' and method 'onClick'");
    target.btnChose = finder.castView(view, R.id.btn_chose, "field 'btnChose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets to null exactly the nineteen fields that bind assigned; the click listeners attached in
   * bind are not removed here and stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.iconTopBackCancel = null;
    target.layoutTopBackCancel = null;
    target.txtTopTitle = null;
    target.iconDeviceStatus = null;
    target.layoutDetectDeviceStatus = null;
    target.topBackLayout = null;
    target.listViewDetection = null;
    target.nullDetection1 = null;
    target.btnDetection = null;
    target.layoutDetect = null;
    target.txtDetectionProject = null;
    target.iconSelectDetectionProject = null;
    target.layoutDetectSelectProject = null;
    target.editDetectSampleOrderNumber = null;
    target.checkBoxDetectSampleOrderNumberIncrease = null;
    target.llDetectsamplename = null;
    target.layoutDao = null;
    target.layoutDatecation = null;
    target.btnChose = null;
  }
}
