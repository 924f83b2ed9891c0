/*
 * Binds each view field of an ActivityDirectoryDetailDelegate to the view in the source that has
 * the matching resource id. It also wires the back layout's clicks to the delegate's onClick. Each
 * lookup goes through findRequiredView, so if any id is absent from the layout the bind fails, and
 * the quoted description names the field or method involved. Each bind pairs a view lookup with a
 * cast to the field's declared type. unbind clears the fields that bind filled, so the target
 * keeps no views afterwards.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveno.animaldetection.R;

public class ActivityDirectoryDetailDelegate$$ViewBinder<T extends ActivityDirectoryDetailDelegate> implements ButterKnife.ViewBinder<T> {
  /**
   * Called with the delegate as target and the inflated layout (or whatever the finder searches)
   * as source. A single local view is reused for every lookup. Each field is assigned straight
   * after its own lookup, so a failing lookup leaves the earlier fields set and the later ones
   * unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView converts the found View to the field's type, such as TextView here, inferred from
    // the assignment. The id is passed again so a cast failure can report which view had the wrong
    // type.
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.trace_detail_name, "field 'traceDetailName'");
    target.traceDetailName = finder.castView(view, R.id.trace_detail_name, "field 'traceDetailName'");
    // The field name differs from the id here: txtTopTitle fills the field title. The description
    // string uses the field name, so errors point at the Java field and not at the layout id.
    view = finder.findRequiredView(source, R.id.txtTopTitle, "field 'title'");
    target.title = finder.castView(view, R.id.txtTopTitle, "field 'title'");
    // recyclerViewMsgList is cast to RecyclerView. This is why that widget class is imported even
    // though nothing else here uses it.
    view = finder.findRequiredView(source, R.id.recyclerViewMsgList, "field 'recyclerViewMsgList'");
    target.recyclerViewMsgList = finder.castView(view, R.id.recyclerViewMsgList, "field 'recyclerViewMsgList'");
    view = finder.findRequiredView(source, R.id.result_work_name, "field 'result_work_name'");
    target.result_work_name = finder.castView(view, R.id.result_work_name, "field 'result_work_name'");
    view = finder.findRequiredView(source, R.id.result_number, "field 'result_number'");
    target.result_number = finder.castView(view, R.id.result_number, "field 'result_number'");
    view = finder.findRequiredView(source, R.id.remark, "field 'remark'");
    target.remark = finder.castView(view, R.id.remark, "field 'remark'");
    view = finder.findRequiredView(source, R.id.update_time, "field 'update_time'");
    target.update_time = finder.castView(view, R.id.update_time, "field 'update_time'");
    view = finder.findRequiredView(source, R.id.emptyMsgList, "field 'emptyMsgList'");
    target.emptyMsgList = finder.castView(view, R.id.emptyMsgList, "field 'emptyMsgList'");
    view = finder.findRequiredView(source, R.id.tv_trace, "field 'tv_trace'");
    target.tv_trace = finder.castView(view, R.id.tv_trace, "field 'tv_trace'");
    // Another name mismatch: the id ll_detail_trace fills the field ll_trace. This is the
    // container that noMessage and setTraceInfo hide as a whole.
    view = finder.findRequiredView(source, R.id.ll_detail_trace, "field 'll_trace'");
    target.ll_trace = finder.castView(view, R.id.ll_detail_trace, "field 'll_trace'");
    view = finder.findRequiredView(source, R.id.ll_detail_TraceProductName, "field 'll_TraceProductName'");
    target.ll_TraceProductName = finder.castView(view, R.id.ll_detail_TraceProductName, "field 'll_TraceProductName'");
    view = finder.findRequiredView(source, R.id.ll_detail_TraceLicenseNumber, "field 'll_TraceLicenseNumber'");
    target.ll_TraceLicenseNumber = finder.castView(view, R.id.ll_detail_TraceLicenseNumber, "field 'll_TraceLicenseNumber'");
    view = finder.findRequiredView(source, R.id.ll_detail_TraceCompany, "field 'll_TraceCompany'");
    target.ll_TraceCompany = finder.castView(view, R.id.ll_detail_TraceCompany, "field 'll_TraceCompany'");
    view = finder.findRequiredView(source, R.id.ll_detail_TracePhone, "field 'll_TracePhone'");
    target.ll_TracePhone = finder.castView(view, R.id.ll_detail_TracePhone, "field 'll_TracePhone'");
    view = finder.findRequiredView(source, R.id.tv_detail_TraceNumber, "field 'tv_TraceNumber'");
    target.tv_TraceNumber = finder.castView(view, R.id.tv_detail_TraceNumber, "field 'tv_TraceNumber'");
    view = finder.findRequiredView(source, R.id.tv_detail_TraceProductName, "field 'tv_TraceProductName'");
    target.tv_TraceProductName = finder.castView(view, R.id.tv_detail_TraceProductName, "field 'tv_TraceProductName'");
    view = finder.findRequiredView(source, R.id.tv_detail_TraceLicenseNumber, "field 'tv_TraceLicenseNumber'");
    target.tv_TraceLicenseNumber = finder.castView(view, R.id.tv_detail_TraceLicenseNumber, "field 'tv_TraceLicenseNumber'");
    view = finder.findRequiredView(source, R.id.tv_detail_TraceCompany, "field 'tv_TraceCompany'");
    target.tv_TraceCompany = finder.castView(view, R.id.tv_detail_TraceCompany, "field 'tv_TraceCompany'");
    view = finder.findRequiredView(source, R.id.tv_detail_TracePhone, "field 'tv_TracePhone'");
    target.tv_TracePhone = finder.castView(view, R.id.tv_detail_TracePhone, "field 'tv_TracePhone'");
    view = finder.findRequiredView(source, R.id.new_layout, "field 'new_layout'");
    target.new_layout = finder.castView(view, R.id.new_layout, "field 'new_layout'");
    view = finder.findRequiredView(source, R.id.share_layout, "field 'share_layout'");
    target.share_layout = finder.castView(view, R.id.share_layout, "field 'share_layout'");
    view = finder.findRequiredView(source, R.id.license_layout, "field 'license_layout'");
    target.license_layout = finder.castView(view, R.id.license_layout, "field 'license_layout'");
    view = finder.findRequiredView(source, R.id.share_people, "field 'share_people'");
    target.share_people = finder.castView(view, R.id.share_people, "field 'share_people'");
    view = finder.findRequiredView(source, R.id.vaccine_company, "field 'vaccine_company'");
    target.vaccine_company = finder.castView(view, R.id.vaccine_company, "field 'vaccine_company'");
    view = finder.findRequiredView(source, R.id.vaccine_produce_time, "field 'vaccine_produce_time'");
    target.vaccine_produce_time = finder.castView(view, R.id.vaccine_produce_time, "field 'vaccine_produce_time'");
    view = finder.findRequiredView(source, R.id.trace_license_number, "field 'trace_license_number'");
    target.trace_license_number = finder.castView(view, R.id.trace_license_number, "field 'trace_license_number'");
    view = finder.findRequiredView(source, R.id.vaccine_company_name, "field 'vaccine_company_name'");
    target.vaccine_company_name = finder.castView(view, R.id.vaccine_company_name, "field 'vaccine_company_name'");
    view = finder.findRequiredView(source, R.id.vaccine_produce_time_name, "field 'vaccine_produce_time_name'");
    target.vaccine_produce_time_name = finder.castView(view, R.id.vaccine_produce_time_name, "field 'vaccine_produce_time_name'");
    // This lookup stores no field; the view is needed only to attach a listener. Its description
    // says "method 'onClick'", so a missing back layout is reported against the handler method.
    view = finder.findRequiredView(source, R.id.layoutTopBackCancel, "method 'onClick'");
    // Butter Knife's DebouncingOnClickListener swallows repeat clicks that arrive before the first
    // one has been handled. Without it, a fast double tap could call finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clicked
      ) {
        // The clicked view is passed through unchanged. The delegate's onClick switches on
        // view.getId(), and this view's id is layoutTopBackCancel, so the back case matches.
        target.onClick(clicked);
      }
    });
  }

  /**
   * Nulls the same fields bind assigned, so the delegate no longer references the layout's views.
   * Any field use after this point, such as a late handler message touching a view, would hit a
   * null reference.
   */
  @Override
  public void unbind(T target) {
    target.tvType = null;
    target.traceDetailName = null;
    target.title = null;
    target.recyclerViewMsgList = null;
    target.result_work_name = null;
    target.result_number = null;
    target.remark = null;
    target.update_time = null;
    target.emptyMsgList = null;
    target.tv_trace = null;
    target.ll_trace = null;
    target.ll_TraceProductName = null;
    target.ll_TraceLicenseNumber = null;
    target.ll_TraceCompany = null;
    target.ll_TracePhone = null;
    target.tv_TraceNumber = null;
    target.tv_TraceProductName = null;
    target.tv_TraceLicenseNumber = null;
    target.tv_TraceCompany = null;
    target.tv_TracePhone = null;
    target.new_layout = null;
    target.share_layout = null;
    target.license_layout = null;
    target.share_people = null;
    target.vaccine_company = null;
    target.vaccine_produce_time = null;
    target.trace_license_number = null;
    target.vaccine_company_name = null;
    // The last field assigned in bind is also cleared. Whenever a bound field is added to the
    // delegate, a matching line belongs both in bind and here.
    target.vaccine_produce_time_name = null;
  }
}
