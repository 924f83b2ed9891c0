/*
 * Connects ActivityDetectionInfoDelegate to its layout. bind looks up each view by resource id in
 * the given source, casts it to the type of the matching delegate field and stores it there. It
 * also attaches click listeners that forward to the delegate's single onClick method, and unbind
 * later clears every field reference. bind must run after the layout exists in source, because
 * each lookup is required: a missing id ends binding with an error that carries the quoted
 * description.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveno.animaldetection.R;

/**
 * Typed to any ActivityDetectionInfoDelegate subclass. This class sits in the same package and
 * writes the fields directly, so those fields must stay non-private in the delegate.
 */
public class ActivityDetectionInfoDelegate$$ViewBinder<T extends ActivityDetectionInfoDelegate> implements ButterKnife.ViewBinder<T> {
  /**
   * The single local view is reused for every lookup. Each pair of lines finds a view with
   * findRequiredView and then assigns the castView result, so the order of the pairs doesn't
   * matter, but every id must resolve in source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument only describes the target in the error raised when the id is missing or
    // the cast fails; it does not affect which view is found.
    view = finder.findRequiredView(source, R.id.detection_infor_number, "field 'detection_infor_number'");
    target.detection_infor_number = finder.castView(view, R.id.detection_infor_number, "field 'detection_infor_number'");
    view = finder.findRequiredView(source, R.id.detection_infor_project, "field 'detection_infor_project'");
    target.detection_infor_project = finder.castView(view, R.id.detection_infor_project, "field 'detection_infor_project'");
    view = finder.findRequiredView(source, R.id.detection_infor_concentration, "field 'detection_infor_concentration'");
    target.detection_infor_concentration = finder.castView(view, R.id.detection_infor_concentration, "field 'detection_infor_concentration'");
    view = finder.findRequiredView(source, R.id.detection_infor_referenc, "field 'detection_infor_referenc'");
    target.detection_infor_referenc = finder.castView(view, R.id.detection_infor_referenc, "field 'detection_infor_referenc'");
    view = finder.findRequiredView(source, R.id.detection_infor_sequence, "field 'detection_infor_sequence'");
    target.detection_infor_sequence = finder.castView(view, R.id.detection_infor_sequence, "field 'detection_infor_sequence'");
    view = finder.findRequiredView(source, R.id.detection_infor_time, "field 'detection_infor_time'");
    target.detection_infor_time = finder.castView(view, R.id.detection_infor_time, "field 'detection_infor_time'");
    view = finder.findRequiredView(source, R.id.detection_infor_tc, "field 'detection_infor_tc'");
    target.detection_infor_tc = finder.castView(view, R.id.detection_infor_tc, "field 'detection_infor_tc'");
    view = finder.findRequiredView(source, R.id.detection_infor_target, "field 'detection_infor_target'");
    target.detection_infor_target = finder.castView(view, R.id.detection_infor_target, "field 'detection_infor_target'");
    view = finder.findRequiredView(source, R.id.detection_infor_cx_time, "field 'detection_infor_cx_time'");
    target.detection_infor_cx_time = finder.castView(view, R.id.detection_infor_cx_time, "field 'detection_infor_cx_time'");
    view = finder.findRequiredView(source, R.id.detection_infor_ybxsbs, "field 'detection_infor_ybxsbs'");
    target.detection_infor_ybxsbs = finder.castView(view, R.id.detection_infor_ybxsbs, "field 'detection_infor_ybxsbs'");
    view = finder.findRequiredView(source, R.id.detection_infor_range, "field 'detection_infor_range'");
    target.detection_infor_range = finder.castView(view, R.id.detection_infor_range, "field 'detection_infor_range'");
    view = finder.findRequiredView(source, R.id.detection_infor_des, "field 'detection_infor_des'");
    target.detection_infor_des = finder.castView(view, R.id.detection_infor_des, "field 'detection_infor_des'");
    view = finder.findRequiredView(source, R.id.iconTopBackCancel, "field 'iconTopBackCancel'");
    target.iconTopBackCancel = finder.castView(view, R.id.iconTopBackCancel, "field 'iconTopBackCancel'");
    // castView returns the view as the field's declared type, here the chart view. A layout whose
    // line_chart element is of another class therefore fails at this line rather than later when
    // the chart is drawn.
    view = finder.findRequiredView(source, R.id.line_chart, "field 'lineChart'");
    target.lineChart = finder.castView(view, R.id.line_chart, "field 'lineChart'");
    view = finder.findRequiredView(source, R.id.text_T_X, "field 'textTX'");
    target.textTX = finder.castView(view, R.id.text_T_X, "field 'textTX'");
    view = finder.findRequiredView(source, R.id.text_T_Y, "field 'textTY'");
    target.textTY = finder.castView(view, R.id.text_T_Y, "field 'textTY'");
    view = finder.findRequiredView(source, R.id.text_T_Q, "field 'textTQ'");
    target.textTQ = finder.castView(view, R.id.text_T_Q, "field 'textTQ'");
    view = finder.findRequiredView(source, R.id.text_C_X, "field 'textCX'");
    target.textCX = finder.castView(view, R.id.text_C_X, "field 'textCX'");
    view = finder.findRequiredView(source, R.id.text_C_Y, "field 'textCY'");
    target.textCY = finder.castView(view, R.id.text_C_Y, "field 'textCY'");
    view = finder.findRequiredView(source, R.id.text_C_Q, "field 'textCQ'");
    target.textCQ = finder.castView(view, R.id.text_C_Q, "field 'textCQ'");
    // txtTopTitle is stored under the field name title, so the description quotes the field name
    // rather than the id.
    view = finder.findRequiredView(source, R.id.txtTopTitle, "field 'title'");
    target.title = finder.castView(view, R.id.txtTopTitle, "field 'title'");
    // Views that are both fields and click targets are found once, with a description naming the
    // field and the method, then cast for the field, then given the listener.
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'delete' and method 'onClick'");
    target.delete = finder.castView(view, R.id.btn_delete, "field 'delete'");
    // DebouncingOnClickListener collapses rapid repeated clicks so the delegate's onClick runs
    // once per burst; p0 is the clicked view, which onClick tells apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The add button decrements the delegate's position; its clicks reach the same onClick as the
    // other buttons.
    view = finder.findRequiredView(source, R.id.btn_add, "field 'add' and method 'onClick'");
    target.add = finder.castView(view, R.id.btn_add, "field 'add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The chart-opening text view also calls onClick, which hides it and starts the raw data
    // request.
    view = finder.findRequiredView(source, R.id.tv_open_linechart, "field 'tv_open_linechart' and method 'onClick'");
    target.tv_open_linechart = finder.castView(view, R.id.tv_open_linechart, "field 'tv_open_linechart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_linechart, "field 'll_linechart'");
    target.ll_linechart = finder.castView(view, R.id.ll_linechart, "field 'll_linechart'");
    view = finder.findRequiredView(source, R.id.iconDetectionInfo, "field 'iconDetectionInfo'");
    target.iconDetectionInfo = finder.castView(view, R.id.iconDetectionInfo, "field 'iconDetectionInfo'");
    // The sample-code row is both a field and a click target; its click opens the sample number
    // editor only when the delegate has no sample mark.
    view = finder.findRequiredView(source, R.id.ll_sample_code, "field 'llSampleCode' and method 'onClick'");
    target.llSampleCode = finder.castView(view, R.id.ll_sample_code, "field 'llSampleCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.detection_info_equipment, "field 'detectionInfoEquipment'");
    target.detectionInfoEquipment = finder.castView(view, R.id.detection_info_equipment, "field 'detectionInfoEquipment'");
    view = finder.findRequiredView(source, R.id.im_modify, "field 'imModify'");
    target.imModify = finder.castView(view, R.id.im_modify, "field 'imModify'");
    view = finder.findRequiredView(source, R.id.layoutChoiceSequence_1, "field 'layoutChoiceSequence1'");
    target.layoutChoiceSequence1 = finder.castView(view, R.id.layoutChoiceSequence_1, "field 'layoutChoiceSequence1'");
    view = finder.findRequiredView(source, R.id.tv_batch_number, "field 'tvBatchNumber'");
    target.tvBatchNumber = finder.castView(view, R.id.tv_batch_number, "field 'tvBatchNumber'");
    // layoutTopBackCancel has no field and is bound for its click only, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.layoutTopBackCancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets each of the 31 fields written in bind back to null so the delegate keeps no view
   * references; the listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.detection_infor_number = null;
    target.detection_infor_project = null;
    target.detection_infor_concentration = null;
    target.detection_infor_referenc = null;
    target.detection_infor_sequence = null;
    target.detection_infor_time = null;
    target.detection_infor_tc = null;
    target.detection_infor_target = null;
    target.detection_infor_cx_time = null;
    target.detection_infor_ybxsbs = null;
    target.detection_infor_range = null;
    target.detection_infor_des = null;
    target.iconTopBackCancel = null;
    target.lineChart = null;
    target.textTX = null;
    target.textTY = null;
    target.textTQ = null;
    target.textCX = null;
    target.textCY = null;
    target.textCQ = null;
    target.title = null;
    target.delete = null;
    target.add = null;
    target.tv_open_linechart = null;
    target.ll_linechart = null;
    target.iconDetectionInfo = null;
    target.llSampleCode = null;
    target.detectionInfoEquipment = null;
    target.imModify = null;
    target.layoutChoiceSequence1 = null;
    target.tvBatchNumber = null;
  }
}
