/*
 * Wires the customer form's views into an ActivityCustomerAddDelegate through ButterKnife. bind
 * looks up each required view in source and casts it into the matching target field. For the
 * address text, submit button, contacts icon and back layout it also attaches a debouncing click
 * listener that forwards to target.onClick. unbind clears the same ten view fields afterwards, so
 * bind must run first.
 */
package com.syveno.animaldetection.mvp.delegate.activity.company;

import android.view.View;

import butterknife.ButterKnife;

import com.syveno.animaldetection.R;

public class ActivityCustomerAddDelegate$$ViewBinder<T extends com.syveno.animaldetection.mvp.delegate.activity.company.ActivityCustomerAddDelegate> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the quoted field when the layout lacks the
    // id, so every id bound here must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.txtTopTitle, "field 'title'");
    target.title = finder.castView(view, R.id.txtTopTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.editName, "field 'editName'");
    target.editName = finder.castView(view, R.id.editName, "field 'editName'");
    view = finder.findRequiredView(source, R.id.editCompany, "field 'editCompany'");
    target.editCompany = finder.castView(view, R.id.editCompany, "field 'editCompany'");
    view = finder.findRequiredView(source, R.id.tv_unit_address, "field 'tv_unit_address' and method 'onClick'");
    target.tv_unit_address = finder.castView(view, R.id.tv_unit_address, "field 'tv_unit_address'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap on
    // these views reaches onClick only once; all four listeners route to the same target.onClick,
    // which then switches on the view id.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.editContactPeople, "field 'editContactPeople'");
    target.editContactPeople = finder.castView(view, R.id.editContactPeople, "field 'editContactPeople'");
    view = finder.findRequiredView(source, R.id.editContact, "field 'editContact'");
    target.editContact = finder.castView(view, R.id.editContact, "field 'editContact'");
    view = finder.findRequiredView(source, R.id.editRemark, "field 'editRemark'");
    target.editRemark = finder.castView(view, R.id.editRemark, "field 'editRemark'");
    view = finder.findRequiredView(source, R.id.feed_submit, "field 'feed_submit' and method 'onClick'");
    target.feed_submit = finder.castView(view, R.id.feed_submit, "field 'feed_submit'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.notify_word_prefile1, "field 'notifyWordPrefile1'");
    target.notifyWordPrefile1 = finder.castView(view, R.id.notify_word_prefile1, "field 'notifyWordPrefile1'");
    view = finder.findRequiredView(source, R.id.im_mail_list, "field 'imMaillist' and method 'onClick'");
    target.imMaillist = finder.castView(view, R.id.im_mail_list, "field 'imMaillist'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    // The back layout is bound only for its click and gets no field, which is why unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.layoutTopBackCancel, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are nulled; the click listeners set in bind stay attached to their
    // views.
    target.title = null;
    target.editName = null;
    target.editCompany = null;
    target.tv_unit_address = null;
    target.editContactPeople = null;
    target.editContact = null;
    target.editRemark = null;
    target.feed_submit = null;
    target.notifyWordPrefile1 = null;
    target.imMaillist = null;
  }
}
