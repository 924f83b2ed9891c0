/*
 * Connects the views of the detection-list screen to fields of an ActivityDetectionListDelegate
 * and routes clicks from thirteen of them to its single onClick method. bind finds each view by
 * resource ID in the given source, casts it to the field's declared type and stores it. Where a
 * click handler is wanted, it also attaches a debouncing listener. unbind later sets all 37 stored
 * fields back to null. bind needs a source whose layout already holds every one of these IDs, and
 * unbind is meant to follow a completed bind.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.syveno.animaldetection.R;

/**
 * T is bounded by the delegate, so subclasses of it can be bound as well; every assigned field
 * must be visible from this package and declared with a type the found view can be cast to.
 */
public class ActivityDetectionListDelegate$$ViewBinder<T extends com.syveno.animaldetection.mvp.delegate.activity.ActivityDetectionListDelegate> implements ButterKnife.ViewBinder<T> {
  /**
   * finder decides how source is searched, for example as a View or an Activity. findRequiredView
   * throws IllegalStateException when an ID is absent, so a layout missing any one of these IDs
   * fails here. Fields assigned before the failing lookup stay set, and those after it stay null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each view that needs both a field and a listener, so it must be reassigned right
    // before each setOnClickListener, or the listener would land on the previous view.
    View view;
    // The description string only feeds the exception message; it names both the field and the
    // method so that a missing view points at both of its uses.
    view = finder.findRequiredView(source, R.id.txtTopTitle, "field 'title' and method 'onClick'");
    // castView throws IllegalStateException if the view is not of the field's type; because the
    // listener is attached only after this succeeds, a failed cast leaves the view without a
    // listener.
    target.title = finder.castView(view, R.id.txtTopTitle, "field 'title'");
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its instances, so
    // after one click is handled, clicks on any of these views are dropped until the main thread
    // runs the re-enable it posts. For example, a fast tap on btnDetection followed by title
    // yields a single onClick.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        // onClick receives only the clicked view, so whatever tells the thirteen sources apart has
        // to come from that view, such as its ID.
        target.onClick(p0);
      }
    });
    target.listViewDetection = finder.castView(finder.findRequiredView(source, R.id.listViewDetection, "field 'listViewDetection'"), R.id.listViewDetection, "field 'listViewDetection'");
    target.txtDetectionProject = finder.castView(finder.findRequiredView(source, R.id.txtDetectionProject, "field 'txtDetectionProject'"), R.id.txtDetectionProject, "field 'txtDetectionProject'");
    // The resource ID null_detection_1 differs from the field name NullDetection; renaming either
    // side means editing this line and the matching line in unbind.
    target.NullDetection = finder.castView(finder.findRequiredView(source, R.id.null_detection_1, "field 'NullDetection'"), R.id.null_detection_1, "field 'NullDetection'");
    view = finder.findRequiredView(source, R.id.btnDetection, "field 'btnDetection' and method 'onClick'");
    target.btnDetection = finder.castView(view, R.id.btnDetection, "field 'btnDetection'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    target.iconSelectDetectionProject = finder.castView(finder.findRequiredView(source, R.id.iconSelectDetectionProject, "field 'iconSelectDetectionProject'"), R.id.iconSelectDetectionProject, "field 'iconSelectDetectionProject'");
    target.editDetectSampleName = finder.castView(finder.findRequiredView(source, R.id.editDetectSampleName, "field 'editDetectSampleName'"), R.id.editDetectSampleName, "field 'editDetectSampleName'");
    // The checkbox is wired through a plain click listener, so the handler sees taps rather than
    // checked-state changes; Android's CompoundButton toggles its state before calling the click
    // listener, so isChecked already shows the new value inside onClick.
    view = finder.findRequiredView(source, R.id.checkBoxDetectSampleOrderNumberIncrease, "field 'checkBoxDetectSampleOrderNumberIncrease' and method 'onClick'");
    target.checkBoxDetectSampleOrderNumberIncrease = finder.castView(view, R.id.checkBoxDetectSampleOrderNumberIncrease, "field 'checkBoxDetectSampleOrderNumberIncrease'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    target.editDetectSampleOrderNumber = finder.castView(finder.findRequiredView(source, R.id.editDetectSampleOrderNumber, "field 'editDetectSampleOrderNumber'"), R.id.editDetectSampleOrderNumber, "field 'editDetectSampleOrderNumber'");
    target.ll_detectsamplename = finder.castView(finder.findRequiredView(source, R.id.ll_detectsamplename, "field 'll_detectsamplename'"), R.id.ll_detectsamplename, "field 'll_detectsamplename'");
    target.ll_detectsamplenameAnother = finder.castView(finder.findRequiredView(source, R.id.ll_detectsamplenameAnother, "field 'll_detectsamplenameAnother'"), R.id.ll_detectsamplenameAnother, "field 'll_detectsamplenameAnother'");
    // This edit field is also a click source, so a tap on it reaches onClick in addition to the
    // field's normal touch handling.
    view = finder.findRequiredView(source, R.id.editDetectSampleNameAnother, "field 'editDetectSampleNameAnother' and method 'onClick'");
    target.editDetectSampleNameAnother = finder.castView(view, R.id.editDetectSampleNameAnother, "field 'editDetectSampleNameAnother'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    target.editDetectSampleOrderNumberAnother = finder.castView(finder.findRequiredView(source, R.id.editDetectSampleOrderNumberAnother, "field 'editDetectSampleOrderNumberAnother'"), R.id.editDetectSampleOrderNumberAnother, "field 'editDetectSampleOrderNumberAnother'");
    // tv_change_way keeps its resource ID as the field name, unlike the camel-case fields bound
    // below it.
    view = finder.findRequiredView(source, R.id.tv_change_way, "field 'tv_change_way' and method 'onClick'");
    target.tv_change_way = finder.castView(view, R.id.tv_change_way, "field 'tv_change_way'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    target.iconDeviceStatus = finder.castView(finder.findRequiredView(source, R.id.iconDeviceStatus, "field 'iconDeviceStatus'"), R.id.iconDeviceStatus, "field 'iconDeviceStatus'");
    // bottom_select1 and top_select1 map to fields without the trailing digit; the IDs and field
    // names must be kept in step by hand.
    target.bottomSelect = finder.castView(finder.findRequiredView(source, R.id.bottom_select1, "field 'bottomSelect'"), R.id.bottom_select1, "field 'bottomSelect'");
    target.top_select = finder.castView(finder.findRequiredView(source, R.id.top_select1, "field 'top_select'"), R.id.top_select1, "field 'top_select'");
    target.topBackLayout = finder.castView(finder.findRequiredView(source, R.id.topBackLayout, "field 'topBackLayout'"), R.id.topBackLayout, "field 'topBackLayout'");
    target.layout_datecation = finder.castView(finder.findRequiredView(source, R.id.layout_datecation, "field 'layout_datecation'"), R.id.layout_datecation, "field 'layout_datecation'");
    target.selectNumber = finder.castView(finder.findRequiredView(source, R.id.select_number, "field 'selectNumber'"), R.id.select_number, "field 'selectNumber'");
    // The all_select ID maps to allSelectTV, so searching the layout by field name will not find
    // it.
    view = finder.findRequiredView(source, R.id.all_select, "field 'allSelectTV' and method 'onClick'");
    target.allSelectTV = finder.castView(view, R.id.all_select, "field 'allSelectTV'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    target.directory_detail = finder.castView(finder.findRequiredView(source, R.id.directory_detail, "field 'directory_detail'"), R.id.directory_detail, "field 'directory_detail'");
    target.create_time_layout = finder.castView(finder.findRequiredView(source, R.id.create_time_layout, "field 'create_time_layout'"), R.id.create_time_layout, "field 'create_time_layout'");
    target.layout_share_to = finder.castView(finder.findRequiredView(source, R.id.layout_share_to, "field 'layout_share_to'"), R.id.layout_share_to, "field 'layout_share_to'");
    target.layout_share = finder.castView(finder.findRequiredView(source, R.id.layout_share, "field 'layout_share'"), R.id.layout_share, "field 'layout_share'");
    target.remark_layout = finder.castView(finder.findRequiredView(source, R.id.remark_layout, "field 'remark_layout'"), R.id.remark_layout, "field 'remark_layout'");
    target.remark = finder.castView(finder.findRequiredView(source, R.id.remark, "field 'remark'"), R.id.remark, "field 'remark'");
    target.create_time = finder.castView(finder.findRequiredView(source, R.id.create_time, "field 'create_time'"), R.id.create_time, "field 'create_time'");
    target.share_state = finder.castView(finder.findRequiredView(source, R.id.share_state, "field 'share_state'"), R.id.share_state, "field 'share_state'");
    target.share_name = finder.castView(finder.findRequiredView(source, R.id.share_name, "field 'share_name'"), R.id.share_name, "field 'share_name'");
    view = finder.findRequiredView(source, R.id.layoutDetectSelectProject, "field 'layoutDetectSelectProject' and method 'onClick'");
    target.layoutDetectSelectProject = finder.castView(view, R.id.layoutDetectSelectProject, "field 'layoutDetectSelectProject'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutDetectDeviceStatus, "field 'layoutDetectDeviceStatus' and method 'onClick'");
    target.layoutDetectDeviceStatus = finder.castView(view, R.id.layoutDetectDeviceStatus, "field 'layoutDetectDeviceStatus'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    // layoutDetect is bound for its field only, while the two neighbouring layout rows above it
    // also forward their clicks.
    target.layoutDetect = finder.castView(finder.findRequiredView(source, R.id.layoutDetect, "field 'layoutDetect'"), R.id.layoutDetect, "field 'layoutDetect'");
    // tv_caret_up and tv_caret_down both forward to the same onClick, so up and down presses can
    // be told apart only by the view passed in.
    view = finder.findRequiredView(source, R.id.tv_caret_up, "field 'tvCaretUp' and method 'onClick'");
    target.tvCaretUp = finder.castView(view, R.id.tv_caret_up, "field 'tvCaretUp'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_caret_down, "field 'tvCaretDown' and method 'onClick'");
    target.tvCaretDown = finder.castView(view, R.id.tv_caret_down, "field 'tvCaretDown'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    target.layoutDao = finder.castView(finder.findRequiredView(source, R.id.layout_dao, "field 'layoutDao'"), R.id.layout_dao, "field 'layoutDao'");
    // The ll_detection ID is stored as homeParentLayout, so the field name does not reveal which
    // layout element it holds.
    target.homeParentLayout = finder.castView(finder.findRequiredView(source, R.id.ll_detection, "field 'homeParentLayout'"), R.id.ll_detection, "field 'homeParentLayout'");
    // The last three views are bound only for their clicks and have no field; unbind has nothing
    // to clear for them, and a missing ID here still throws IllegalStateException.
    view = finder.findRequiredView(source, R.id.layoutTopBackCancel, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel_select, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    // delete_select is the final lookup, so it fails only after all fields above have already been
    // assigned.
    view = finder.findRequiredView(source, R.id.delete_select, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the fields so the delegate stops holding these views. The listeners set in bind stay on
   * their views and keep a reference to target; only the fields are reset.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.listViewDetection = null;
    target.txtDetectionProject = null;
    target.NullDetection = null;
    target.btnDetection = null;
    target.iconSelectDetectionProject = null;
    target.editDetectSampleName = null;
    target.checkBoxDetectSampleOrderNumberIncrease = null;
    target.editDetectSampleOrderNumber = null;
    target.ll_detectsamplename = null;
    target.ll_detectsamplenameAnother = null;
    target.editDetectSampleNameAnother = null;
    target.editDetectSampleOrderNumberAnother = null;
    target.tv_change_way = null;
    target.iconDeviceStatus = null;
    target.bottomSelect = null;
    target.top_select = null;
    target.topBackLayout = null;
    target.layout_datecation = null;
    target.selectNumber = null;
    target.allSelectTV = null;
    target.directory_detail = null;
    target.create_time_layout = null;
    target.layout_share_to = null;
    target.layout_share = null;
    target.remark_layout = null;
    target.remark = null;
    target.create_time = null;
    target.share_state = null;
    target.share_name = null;
    target.layoutDetectSelectProject = null;
    target.layoutDetectDeviceStatus = null;
    target.layoutDetect = null;
    target.tvCaretUp = null;
    target.tvCaretDown = null;
    target.layoutDao = null;
    // This list must match the fields assigned in bind: a field added there and not cleared here
    // keeps its view after unbind.
    target.homeParentLayout = null;
  }
}
