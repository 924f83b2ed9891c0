/*
 * Binds the views of the sequence-info screen to the fields of an ActivitySequenceInfoDelegate and
 * routes its two clickable views to that delegate's onClick. bind looks up each view by id in the
 * given source, casts it to the field's type and stores it on the target. It also attaches a
 * debouncing click listener to the choice button and the top back area. unbind later clears the
 * same fields, so bind must run before the delegate reads any of them.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveno.animaldetection.R;

public class ActivitySequenceInfoDelegate$$ViewBinder<T extends ActivitySequenceInfoDelegate>
        implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails with an exception naming the quoted field if the id is absent from
   * the source, so the layout must contain every id listed here; the strings only label that error
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtTopTitle, "field 'title'");
    target.title = finder.castView(view, R.id.txtTopTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.layoutChoiceSequence_1, "field 'layoutChoiceSequence'");
    target.layoutChoiceSequence = finder.castView(view, R.id.layoutChoiceSequence_1, "field 'layoutChoiceSequence'");
    // This one view is both stored in a field and given a listener, so its lookup label names both
    // the field and the method.
    view = finder.findRequiredView(source, R.id.btnChoiceSequence, "field 'btnChoiceSequence' and method 'onClick'");
    target.btnChoiceSequence = finder.castView(view, R.id.btnChoiceSequence, "field 'btnChoiceSequence'");
    // DebouncingOnClickListener drops a second click that arrives while one is still being
    // handled, so a fast double tap reaches onClick once; the target decides the action by the
    // clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtSequenceInfoProject, "field 'txtSequenceInfoProject'");
    target.txtSequenceInfoProject = finder.castView(view, R.id.txtSequenceInfoProject, "field 'txtSequenceInfoProject'");
    view = finder.findRequiredView(source, R.id.txtSequenceInfoNumber, "field 'txtSequenceInfoNumber'");
    target.txtSequenceInfoNumber = finder.castView(view, R.id.txtSequenceInfoNumber, "field 'txtSequenceInfoNumber'");
    view = finder.findRequiredView(source, R.id.txtSequenceInfoTarget, "field 'txtSequenceInfoTarget'");
    target.txtSequenceInfoTarget = finder.castView(view, R.id.txtSequenceInfoTarget, "field 'txtSequenceInfoTarget'");
    view = finder.findRequiredView(source, R.id.txtSequenceInfoSample, "field 'txtSequenceInfoSample'");
    target.txtSequenceInfoSample = finder.castView(view, R.id.txtSequenceInfoSample, "field 'txtSequenceInfoSample'");
    view = finder.findRequiredView(source, R.id.txtSequenceInfoCxTime, "field 'txtSequenceInfoCxTime'");
    target.txtSequenceInfoCxTime = finder.castView(view, R.id.txtSequenceInfoCxTime, "field 'txtSequenceInfoCxTime'");
    view = finder.findRequiredView(source, R.id.txtSequenceInfoYbxsbs, "field 'txtSequenceInfoYbxsbs'");
    target.txtSequenceInfoYbxsbs = finder.castView(view, R.id.txtSequenceInfoYbxsbs, "field 'txtSequenceInfoYbxsbs'");
    view = finder.findRequiredView(source, R.id.txtSequenceInfoReference, "field 'txtSequenceInfoReference'");
    target.txtSequenceInfoReference = finder.castView(view, R.id.txtSequenceInfoReference, "field 'txtSequenceInfoReference'");
    view = finder.findRequiredView(source, R.id.txtSequenceInfoProductionTime, "field 'txtSequenceInfoProductionTime'");
    target.txtSequenceInfoProductionTime = finder.castView(view, R.id.txtSequenceInfoProductionTime, "field 'txtSequenceInfoProductionTime'");
    view = finder.findRequiredView(source, R.id.sequence_item_illustrate, "field 'sequence_item_illustrate'");
    target.sequence_item_illustrate = finder.castView(view, R.id.sequence_item_illustrate, "field 'sequence_item_illustrate'");
    view = finder.findRequiredView(source, R.id.txtSequenceInfoProductionExpireTime, "field 'txtSequenceInfoProductionExpireTime'");
    target.txtSequenceInfoProductionExpireTime = finder.castView(view, R.id.txtSequenceInfoProductionExpireTime, "field 'txtSequenceInfoProductionExpireTime'");
    view = finder.findRequiredView(source, R.id.txtSequenceInfoRange, "field 'txtSequenceInfoRange'");
    target.txtSequenceInfoRange = finder.castView(view, R.id.txtSequenceInfoRange, "field 'txtSequenceInfoRange'");
    view = finder.findRequiredView(source, R.id.layoutSequenceItemDetailDocs, "field 'layoutSequenceItemDetailDocs'");
    target.layoutSequenceItemDetailDocs = finder.castView(view, R.id.layoutSequenceItemDetailDocs, "field 'layoutSequenceItemDetailDocs'");
    view = finder.findRequiredView(source, R.id.sequence_item_empty_doc, "field 'sequenceItemEmptyDoc'");
    target.sequenceItemEmptyDoc = finder.castView(view, R.id.sequence_item_empty_doc, "field 'sequenceItemEmptyDoc'");
    view = finder.findRequiredView(source, R.id.iconSequenceInfo, "field 'iconSequenceInfo'");
    target.iconSequenceInfo = finder.castView(view, R.id.iconSequenceInfo, "field 'iconSequenceInfo'");
    view = finder.findRequiredView(source, R.id.tv_chose_jin, "field 'tvChoseJin'");
    target.tvChoseJin = finder.castView(view, R.id.tv_chose_jin, "field 'tvChoseJin'");
    // The back area is only wired to onClick and never stored, which is why unbind has no field to
    // clear for it.
    view = finder.findRequiredView(source, R.id.layoutTopBackCancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every stored view reference so the target no longer holds views after unbinding; the
   * click listeners set in bind are left on the views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.layoutChoiceSequence = null;
    target.btnChoiceSequence = null;
    target.txtSequenceInfoProject = null;
    target.txtSequenceInfoNumber = null;
    target.txtSequenceInfoTarget = null;
    target.txtSequenceInfoSample = null;
    target.txtSequenceInfoCxTime = null;
    target.txtSequenceInfoYbxsbs = null;
    target.txtSequenceInfoReference = null;
    target.txtSequenceInfoProductionTime = null;
    target.sequence_item_illustrate = null;
    target.txtSequenceInfoProductionExpireTime = null;
    target.txtSequenceInfoRange = null;
    target.layoutSequenceItemDetailDocs = null;
    target.sequenceItemEmptyDoc = null;
    target.iconSequenceInfo = null;
    target.tvChoseJin = null;
  }
}
