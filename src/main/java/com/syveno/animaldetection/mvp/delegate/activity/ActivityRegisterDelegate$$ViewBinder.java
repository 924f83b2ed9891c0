/*
 * Connects the register screen's delegate to its layout. bind looks up each view id in source,
 * casts it to the type of the matching field and stores it on target. It also attaches the
 * callbacks that forward events to the delegate: text edits on the username field go to
 * accountTextChanged, and clicks on four views go to sendRegisterCodeClick, registerClick, cancel
 * and onViewClicked. unbind clears the same fields afterwards.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveno.animaldetection.R;

public class ActivityRegisterDelegate$$ViewBinder<T extends com.syveno.animaldetection.mvp.delegate.activity.ActivityRegisterDelegate> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs each lookup in turn, reusing the local view for every id. A listener must be attached
   * straight after its own lookup, before view is reassigned to the next id. target is final so
   * the anonymous listeners can capture it and call back into the delegate.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that includes the quoted description when the id is
    // missing from source. Every view here is therefore mandatory, and removing one from the
    // layout breaks binding for the whole screen.
    view = finder.findRequiredView(source, R.id.txtTopTitle, "field 'title'");
    // castView converts the found View to the declared field type, here TextView. If the layout
    // declares a different widget class under this id, the call fails and the description string
    // is used in the error.
    target.title = finder.castView(view, R.id.txtTopTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.register_username, "field 'registerUsername' and method 'accountTextChanged'");
    target.registerUsername = finder.castView(view, R.id.register_username, "field 'registerUsername'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      // Only onTextChanged forwards to the delegate. The before and after hooks are required by
      // TextWatcher and are left empty on purpose.
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.accountTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.register_password, "field 'registerPassword'");
    target.registerPassword = finder.castView(view, R.id.register_password, "field 'registerPassword'");
    view = finder.findRequiredView(source, R.id.register_code, "field 'registerCode'");
    target.registerCode = finder.castView(view, R.id.register_code, "field 'registerCode'");
    view = finder.findRequiredView(source, R.id.btnRegisterSendCode, "field 'btnRegisterSendCode' and method 'sendRegisterCodeClick'");
    target.btnRegisterSendCode = finder.castView(view, R.id.btnRegisterSendCode, "field 'btnRegisterSendCode'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks on any view bound this way
    // until the current click has been dispatched. This stops a double tap from sending two code
    // requests before the button is disabled.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.sendRegisterCodeClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'registerClick'");
    target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.registerClick();
        }
      });
    view = finder.findRequiredView(source, R.id.register_nickname, "field 'registerNickname'");
    target.registerNickname = finder.castView(view, R.id.register_nickname, "field 'registerNickname'");
    view = finder.findRequiredView(source, R.id.layoutRegisterNickname, "field 'layoutRegisterNickname'");
    target.layoutRegisterNickname = finder.castView(view, R.id.layoutRegisterNickname, "field 'layoutRegisterNickname'");
    view = finder.findRequiredView(source, R.id.registerNicknameLine, "field 'registerNicknameLine'");
    // No cast is needed because registerNicknameLine is declared as a plain View. The same holds
    // for the other divider views stored directly below.
    target.registerNicknameLine = view;
    view = finder.findRequiredView(source, R.id.notify_word_regist, "field 'notifyWordRegist'");
    target.notifyWordRegist = finder.castView(view, R.id.notify_word_regist, "field 'notifyWordRegist'");
    view = finder.findRequiredView(source, R.id.iconTopBackCancel, "field 'iconTopBackCancel'");
    target.iconTopBackCancel = finder.castView(view, R.id.iconTopBackCancel, "field 'iconTopBackCancel'");
    view = finder.findRequiredView(source, R.id.layoutTopBackCancel, "field 'layoutTopBackCancel' and method 'cancel'");
    target.layoutTopBackCancel = finder.castView(view, R.id.layoutTopBackCancel, "field 'layoutTopBackCancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.cancel();
        }
      });
    view = finder.findRequiredView(source, R.id.sureRight, "field 'sureRight'");
    target.sureRight = finder.castView(view, R.id.sureRight, "field 'sureRight'");
    view = finder.findRequiredView(source, R.id.radio_phone, "field 'radioPhone'");
    target.radioPhone = finder.castView(view, R.id.radio_phone, "field 'radioPhone'");
    view = finder.findRequiredView(source, R.id.radio_dna, "field 'radioDna'");
    target.radioDna = finder.castView(view, R.id.radio_dna, "field 'radioDna'");
    view = finder.findRequiredView(source, R.id.rgSex, "field 'rgSex'");
    target.rgSex = finder.castView(view, R.id.rgSex, "field 'rgSex'");
    view = finder.findRequiredView(source, R.id.equipment_edit, "field 'equipmentEdit'");
    target.equipmentEdit = finder.castView(view, R.id.equipment_edit, "field 'equipmentEdit'");
    view = finder.findRequiredView(source, R.id.iconSerialNumberAddBarcode, "field 'iconSerialNumberAddBarcode' and method 'onViewClicked'");
    target.iconSerialNumberAddBarcode = finder.castView(view, R.id.iconSerialNumberAddBarcode, "field 'iconSerialNumberAddBarcode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.again_password, "field 'againPassword'");
    target.againPassword = finder.castView(view, R.id.again_password, "field 'againPassword'");
    view = finder.findRequiredView(source, R.id.registerNicknameLine2, "field 'registerNicknameLine2'");
    target.registerNicknameLine2 = view;
    view = finder.findRequiredView(source, R.id.ll_chose, "field 'llChose'");
    target.llChose = finder.castView(view, R.id.ll_chose, "field 'llChose'");
    view = finder.findRequiredView(source, R.id.ll_photo, "field 'llPhoto'");
    target.llPhoto = finder.castView(view, R.id.ll_photo, "field 'llPhoto'");
    view = finder.findRequiredView(source, R.id.ll_code, "field 'llCode'");
    target.llCode = finder.castView(view, R.id.ll_code, "field 'llCode'");
    view = finder.findRequiredView(source, R.id.ll_again, "field 'llAgain'");
    target.llAgain = finder.castView(view, R.id.ll_again, "field 'llAgain'");
    view = finder.findRequiredView(source, R.id.view_phone, "field 'viewPhone'");
    target.viewPhone = view;
    view = finder.findRequiredView(source, R.id.ll_phone_number, "field 'llPhoneNumber'");
    target.llPhoneNumber = finder.castView(view, R.id.ll_phone_number, "field 'llPhoneNumber'");
    view = finder.findRequiredView(source, R.id.view_phone_number, "field 'viewPhoneNumber'");
    target.viewPhoneNumber = view;
    view = finder.findRequiredView(source, R.id.view_verification, "field 'viewVerification'");
    target.viewVerification = view;
    view = finder.findRequiredView(source, R.id.ed_Nickname, "field 'edNickname'");
    target.edNickname = finder.castView(view, R.id.ed_Nickname, "field 'edNickname'");
    view = finder.findRequiredView(source, R.id.ll_user_name, "field 'llUserName'");
    target.llUserName = finder.castView(view, R.id.ll_user_name, "field 'llUserName'");
    view = finder.findRequiredView(source, R.id.view_phone2, "field 'viewPhone2'");
    target.viewPhone2 = view;
  }

  /**
   * Sets every field that bind assigned back to null, so the delegate no longer holds the views
   * once unbound. Any field added to bind must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.registerUsername = null;
    target.registerPassword = null;
    target.registerCode = null;
    target.btnRegisterSendCode = null;
    target.btnRegister = null;
    target.registerNickname = null;
    target.layoutRegisterNickname = null;
    target.registerNicknameLine = null;
    target.notifyWordRegist = null;
    target.iconTopBackCancel = null;
    target.layoutTopBackCancel = null;
    target.sureRight = null;
    target.radioPhone = null;
    target.radioDna = null;
    target.rgSex = null;
    target.equipmentEdit = null;
    target.iconSerialNumberAddBarcode = null;
    target.againPassword = null;
    target.registerNicknameLine2 = null;
    target.llChose = null;
    target.llPhoto = null;
    target.llCode = null;
    target.llAgain = null;
    target.viewPhone = null;
    target.llPhoneNumber = null;
    target.viewPhoneNumber = null;
    target.viewVerification = null;
    target.edNickname = null;
    target.llUserName = null;
    target.viewPhone2 = null;
  }
}
