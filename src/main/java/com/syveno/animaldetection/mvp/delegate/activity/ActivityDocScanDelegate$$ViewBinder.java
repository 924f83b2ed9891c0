/*
 * Connects the document-preview screen's views to its delegate for ButterKnife. bind stores the
 * title, the share text, the PDF view and the load-failure text in the delegate's fields, and
 * unbind sets those four fields back to null. Each findRequiredView call fails with its
 * description string if the layout lacks that id.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.joanzapata.pdfview.PDFView;
import com.syveno.animaldetection.R;

public class ActivityDocScanDelegate$$ViewBinder<T extends ActivityDocScanDelegate> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtTopTitle, "field 'title'");
    target.title = finder.castView(view, R.id.txtTopTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.sureRight, "field 'txtRight' and method 'onClick'");
    target.txtRight = finder.castView(view, R.id.sureRight, "field 'txtRight'");
    // The share text is both a field and a click target. Its clicks, and those of the back area
    // below, go to the same onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pdfViewDoc, "field 'pdfViewDoc'");
    target.pdfViewDoc = finder.castView(view, R.id.pdfViewDoc, "field 'pdfViewDoc'");
    view = finder.findRequiredView(source, R.id.txtDocLoadFail, "field 'txtDocLoadFail'");
    target.txtDocLoadFail = finder.castView(view, R.id.txtDocLoadFail, "field 'txtDocLoadFail'");
    view = finder.findRequiredView(source, R.id.layoutTopBackCancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.txtRight = null;
    target.pdfViewDoc = null;
    target.txtDocLoadFail = null;
  }
}
