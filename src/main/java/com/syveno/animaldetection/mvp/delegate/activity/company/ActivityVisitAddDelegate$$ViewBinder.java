/*
 * Connects the visit-add screen's views to an ActivityVisitAddDelegate target. bind looks up each
 * required view in source through the ButterKnife Finder and casts it into the matching target
 * field. For the customer, location, time, way, submit and back controls it also attaches a
 * listener that forwards the click to target.onClick. unbind sets back to null every field that
 * bind assigned, so bind must run before those fields are read.
 */
package com.syveno.animaldetection.mvp.delegate.activity.company;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveno.animaldetection.R;

public class ActivityVisitAddDelegate$$ViewBinder<T extends com.syveno.animaldetection.mvp.delegate.activity.company.ActivityVisitAddDelegate> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View local is reused for every lookup, so each listener is attached to the view found by
    // the lookup just before it.
    View view;
    // findRequiredView throws if the layout lacks this id, and the quoted text names the field in
    // that error, so any layout change must keep every id listed here.
    view = finder.findRequiredView(source, R.id.txtTopTitle, "field 'title'");
    target.title = finder.castView(view, R.id.txtTopTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.image_grid_view, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.image_grid_view, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.tv_visit_customer, "field 'tv_visit_customer' and method 'onClick'");
    target.tv_visit_customer = finder.castView(view, R.id.tv_visit_customer, "field 'tv_visit_customer'");
    // ButterKnife's debouncing listener drops a second click that arrives while the first is still
    // being handled, so a quick double tap reaches onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Every bound control shares the single target.onClick, which tells the controls apart
          // by the clicked view's id.
          target.onClick(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.tv_visit_location, "field 'tv_visit_location' and method 'onClick'");
    target.tv_visit_location = finder.castView(view, R.id.tv_visit_location, "field 'tv_visit_location'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.tv_visit_time, "field 'tv_visit_time' and method 'onClick'");
    target.tv_visit_time = finder.castView(view, R.id.tv_visit_time, "field 'tv_visit_time'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.tv_visit_way, "field 'tv_visit_way' and method 'onClick'");
    target.tv_visit_way = finder.castView(view, R.id.tv_visit_way, "field 'tv_visit_way'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.editCompany, "field 'editCompany'");
    target.editCompany = finder.castView(view, R.id.editCompany, "field 'editCompany'");
    view = finder.findRequiredView(source, R.id.editContactName, "field 'editContactName'");
    target.editContactName = finder.castView(view, R.id.editContactName, "field 'editContactName'");
    view = finder.findRequiredView(source, R.id.editContact, "field 'editContact'");
    target.editContact = finder.castView(view, R.id.editContact, "field 'editContact'");
    view = finder.findRequiredView(source, R.id.editVisitContent, "field 'editVisitContent'");
    target.editVisitContent = finder.castView(view, R.id.editVisitContent, "field 'editVisitContent'");
    view = finder.findRequiredView(source, R.id.editVisitResult, "field 'editVisitResult'");
    target.editVisitResult = finder.castView(view, R.id.editVisitResult, "field 'editVisitResult'");
    view = finder.findRequiredView(source, R.id.editRemark, "field 'editRemark'");
    target.editRemark = finder.castView(view, R.id.editRemark, "field 'editRemark'");
    view = finder.findRequiredView(source, R.id.notify_word_prefile1, "field 'notifyWordPrefile1'");
    target.notifyWordPrefile1 = finder.castView(view, R.id.notify_word_prefile1, "field 'notifyWordPrefile1'");
    view = finder.findRequiredView(source, R.id.feed_submit, "field 'feed_submit' and method 'onClick'");
    target.feed_submit = finder.castView(view, R.id.feed_submit, "field 'feed_submit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0
          );
        }
      });
    // The back-cancel layout has no field on the target; only its click is bound.
    view = finder.findRequiredView(source, R.id.layoutTopBackCancel, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0
          );
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind assigned; the click listeners stay on the views
    // themselves.
    target.title = null;
    target.gridView = null;
    target.tv_visit_customer = null;
    target.tv_visit_location = null;
    target.tv_visit_time = null;
    target.tv_visit_way = null;
    target.editCompany = null;
    target.editContactName = null;
    target.editContact = null;
    target.editVisitContent = null;
    target.editVisitResult = null;
    target.editRemark = null;
    target.notifyWordPrefile1 = null;
    target.feed_submit = null;
  }
}
