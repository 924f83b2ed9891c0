/*
 * Connects the delegate's annotated fields and click handler to the views of an inflated layout,
 * and later lets them go. bind looks up each view by resource id through the Finder, casts it to
 * the field's declared type and stores it on the target. Three views also get a debouncing click
 * listener that forwards to the target's onClick. unbind nulls every field that bind set. bind
 * must run once the layout exists and before any field is read, and unbind runs after the last
 * use.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveno.animaldetection.R;

import lecho.lib.hellocharts.view.LineChartView;

/**
 * The type parameter lets the same binder serve the delegate or any subclass, since it only
 * touches fields and the onClick method declared on that class.
 */
public class ActivityOthersShareDetectionInfoDelegate$$ViewBinder<T extends com.syveno.animaldetection.mvp.delegate.activity.ActivityOthersShareDetectionInfoDelegate> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: if an id is missing from source, findRequiredView fails and its
   * description string names the field or method, instead of leaving a null field that fails
   * later. Each lookup and cast pair stands alone, so their order does not matter.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it holds a view only long enough to cast it or attach
    // a listener.
    View view;
    view = finder.findRequiredView(source, R.id.detection_infor_number, "field 'detection_infor_number'");
    // castView converts the plain View to the field's declared type, here TextView, so a layout
    // with another view type at this id fails at bind time.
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
    // The field name differs from the id: txtTopTitle in the layout becomes target.title, and the
    // description string carries the field name so an error points at the Java field.
    view = finder.findRequiredView(source, R.id.txtTopTitle, "field 'title'");
    target.title = finder.castView(view, R.id.txtTopTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.layoutChoiceSequence_1, "field 'layoutChoiceSequence_1'");
    target.layoutChoiceSequence_1 = finder.castView(view, R.id.layoutChoiceSequence_1, "field 'layoutChoiceSequence_1'");
    view = finder.findRequiredView(source, R.id.iconDetectionInfo, "field 'iconDetectionInfo'");
    target.iconDetectionInfo = finder.castView(view, R.id.iconDetectionInfo, "field 'iconDetectionInfo'");
    // The chart is cast to the charting library's LineChartView; the delegate fills it only after
    // calculation data arrives.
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
    // This view is both a stored field and a click source, so the description names both. The
    // listener goes on the same instance that is stored in the field.
    view = finder.findRequiredView(source, R.id.tv_open_linechart, "field 'tv_open_linechart' and method 'onClick'");
    target.tv_open_linechart = finder.castView(view, R.id.tv_open_linechart, "field 'tv_open_linechart'");
    // A debouncing listener drops a click that comes too soon after the previous one, so a fast
    // double tap does not run onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          // All listeners forward to the same onClick, which tells the views apart by their id.
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_linechart, "field 'll_linechart'");
    target.ll_linechart = finder.castView(view, R.id.ll_linechart, "field 'll_linechart'");
    // The back layout and the delete button are only click sources, so no field is assigned for
    // them and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.layoutTopBackCancel, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_delete, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
  }

  /**
   * Nulls exactly the fields that bind assigned. The listeners stay on the views, but the delegate
   * no longer reaches the views through these fields.
   */
  @Override
  public void unbind(T target) {
    // From here on each bound field is null, so no code may read them after unbind.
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
    target.title = null;
    target.layoutChoiceSequence_1 = null;
    target.iconDetectionInfo = null;
    target.lineChart = null;
    target.textTX = null;
    target.textTY = null;
    target.textTQ = null;
    target.textCX = null;
    target.textCY = null;
    target.textCQ = null;
    target.tv_open_linechart = null;
    target.ll_linechart = null;
  }
}
