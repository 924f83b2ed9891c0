/*
 * Connects the profile-edit layout views to the fields of an ActivityProfileDelegate and wires its
 * click handlers. Each view is found by id in the source, failing if it is missing, and cast to
 * the field's type. The save button, gender and birthday views share the delegate's onClick, which
 * switches on view id. The top back/cancel area calls cancelClick instead. unbind clears the
 * twelve field references set here.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveno.animaldetection.R;

public class ActivityProfileDelegate$$ViewBinder<T extends ActivityProfileDelegate> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtTopTitle, "field 'title'");
    target.title = finder.castView(view, R.id.txtTopTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.btnSaveProfile, "field 'btnSaveProfile' and method 'onClick'");
    target.btnSaveProfile = finder.castView(view, R.id.btnSaveProfile, "field 'btnSaveProfile'");
    // A debouncing listener collapses rapid repeated taps on save into one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.notify_word_prefile1, "field 'notifyWordPrefile1'");
    target.notifyWordPrefile1 = finder.castView(view, R.id.notify_word_prefile1, "field 'notifyWordPrefile1'");
    view = finder.findRequiredView(source, R.id.txtProfileUsername, "field 'txtProfileUsername'");
    target.txtProfileUsername = finder.castView(view, R.id.txtProfileUsername, "field 'txtProfileUsername'");
    view = finder.findRequiredView(source, R.id.profileNickname, "field 'profileNickname'");
    target.profileNickname = finder.castView(view, R.id.profileNickname, "field 'profileNickname'");
    // Gender is both a field, so its chosen label can be read back at save time, and clickable, so
    // a tap opens the choice dialog.
    view = finder.findRequiredView(source, R.id.profileGender, "field 'profileGender' and method 'onClick'");
    target.profileGender = finder.castView(view, R.id.profileGender, "field 'profileGender'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.profileCompany, "field 'profileCompany'");
    target.profileCompany = finder.castView(view, R.id.profileCompany, "field 'profileCompany'");
    view = finder.findRequiredView(source, R.id.profileContact, "field 'profileContact'");
    target.profileContact = finder.castView(view, R.id.profileContact, "field 'profileContact'");
    view = finder.findRequiredView(source, R.id.profileAddress, "field 'profileAddress'");
    target.profileAddress = finder.castView(view, R.id.profileAddress, "field 'profileAddress'");
    view = finder.findRequiredView(source, R.id.profileEmail, "field 'profileEmail'");
    target.profileEmail = finder.castView(view, R.id.profileEmail, "field 'profileEmail'");
    // Birthday follows the same pattern: the field holds the picked date text, and a click opens
    // the date picker.
    view = finder.findRequiredView(source, R.id.profileBirthday, "field 'profileBirthday' and method 'onClick'");
    target.profileBirthday = finder.castView(view, R.id.profileBirthday, "field 'profileBirthday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutProfileAccount, "field 'layoutProfileAccount'");
    target.layoutProfileAccount = finder.castView(view, R.id.layoutProfileAccount, "field 'layoutProfileAccount'");
    // This view gets no field, only a click listener, and it calls cancelClick rather than
    // onClick.
    view = finder.findRequiredView(source, R.id.layoutTopBackCancel, "method 'cancelClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancelClick();
      }
    });
  }

  /**
   * Mirrors the fields bound in bind; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.btnSaveProfile = null;
    target.notifyWordPrefile1 = null;
    target.txtProfileUsername = null;
    target.profileNickname = null;
    target.profileGender = null;
    target.profileCompany = null;
    target.profileContact = null;
    target.profileAddress = null;
    target.profileEmail = null;
    target.profileBirthday = null;
    target.layoutProfileAccount = null;
  }
}
