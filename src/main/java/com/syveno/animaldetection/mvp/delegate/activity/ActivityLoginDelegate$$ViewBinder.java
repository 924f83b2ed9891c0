/*
 * Connects the login delegate's view fields to views looked up by id in the given source, and
 * sends clicks from seven of those views back to the delegate; unbind clears the fields again.
 * bind must run before the delegate reads any of these fields. Each lookup goes through
 * findRequiredView, so an id missing from the layout makes the bind fail instead of leaving a null
 * field. Six of the click listeners call OnClick(View) with the clicked view, and the one on
 * iconHomeDeviceStatus calls onViewClicked().
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveno.animaldetection.R;

public class ActivityLoginDelegate$$ViewBinder<T extends ActivityLoginDelegate> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch reference, reused for each lookup, so each listener below is attached to the
        // view found just before it.
        View view;
        view = finder.findRequiredView(source, R.id.txtTopTitle, "field 'title'");
        // castView gives the view the declared type of the target field, and the quoted text names
        // that field in any failure message.
        target.title = finder.castView(view, R.id.txtTopTitle, "field 'title'");
        view = finder.findRequiredView(source, R.id.imageViewLoginLogo, "field 'logoImageView'");
        target.logoImageView = finder.castView(view, R.id.imageViewLoginLogo, "field 'logoImageView'");
        view = finder.findRequiredView(source, R.id.login_username, "field 'userAccount'");
        target.userAccount = finder.castView(view, R.id.login_username, "field 'userAccount'");
        view = finder.findRequiredView(source, R.id.login_password, "field 'userPassword'");
        target.userPassword = finder.castView(view, R.id.login_password, "field 'userPassword'");
        view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'OnClick'");
        target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
        // The listener goes on the same view that was just stored in btnLogin. The debouncing base
        // class suppresses rapid repeat clicks before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on so OnClick can switch on its id and share one
                // handler across six views.
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iconTopBackCancel, "field 'iconTopBackCancel'");
        target.iconTopBackCancel = finder.castView(view, R.id.iconTopBackCancel, "field 'iconTopBackCancel'");
        view = finder.findRequiredView(source, R.id.checkboxRememberPassword, "field 'checkboxRememberPassword'");
        target.checkboxRememberPassword = finder.castView(view, R.id.checkboxRememberPassword, "field 'checkboxRememberPassword'");
        view = finder.findRequiredView(source, R.id.switchAccountParent, "field 'switchAccountParent'");
        target.switchAccountParent = finder.castView(view, R.id.switchAccountParent, "field 'switchAccountParent'");
        view = finder.findRequiredView(source, R.id.weichat_login, "field 'weichat_login' and method 'OnClick'");
        target.weichat_login = finder.castView(view, R.id.weichat_login, "field 'weichat_login'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iconLoginMoreAccount, "field 'iconLoginMoreAccount' and method 'OnClick'");
        target.iconLoginMoreAccount = finder.castView(view, R.id.iconLoginMoreAccount, "field 'iconLoginMoreAccount'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.notify_word_login, "field 'notifyWordLogin'");
        target.notifyWordLogin = finder.castView(view, R.id.notify_word_login, "field 'notifyWordLogin'");
        view = finder.findRequiredView(source, R.id.rl_forget, "field 'rlForget'");
        target.rlForget = finder.castView(view, R.id.rl_forget, "field 'rlForget'");
        view = finder.findRequiredView(source, R.id.btnLoginToRegister, "field 'btnLoginToRegister' and method 'OnClick'");
        target.btnLoginToRegister = finder.castView(view, R.id.btnLoginToRegister, "field 'btnLoginToRegister'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_app_name_explain, "field 'tvAppNameExplain'");
        target.tvAppNameExplain = finder.castView(view, R.id.tv_app_name_explain, "field 'tvAppNameExplain'");
        view = finder.findRequiredView(source, R.id.ll_landing, "field 'llLanding'");
        target.llLanding = finder.castView(view, R.id.ll_landing, "field 'llLanding'");
        view = finder.findRequiredView(source, R.id.layoutTopBackCancel, "field 'layoutTopBackCancel' and method 'OnClick'");
        target.layoutTopBackCancel = finder.castView(view, R.id.layoutTopBackCancel, "field 'layoutTopBackCancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // This view is the only one routed to onViewClicked instead of OnClick.
        view = finder.findRequiredView(source, R.id.iconHomeDeviceStatus, "field 'iconHomeDeviceStatus' and method 'onViewClicked'");
        target.iconHomeDeviceStatus = finder.castView(view, R.id.iconHomeDeviceStatus, "field 'iconHomeDeviceStatus'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onViewClicked takes no argument, so the clicked view is dropped here.
                target.onViewClicked();
            }
        });
        // btnForgetPassword is wired for clicks only and has no field, so unbind has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.btnForgetPassword, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    /**
     * Clears only the field references. Any click listener set in bind stays on its view.
     */
    @Override
    public void unbind(T target) {
        // After these assignments, delegate code that still reads one of these fields gets null.
        target.title = null;
        target.logoImageView = null;
        target.userAccount = null;
        target.userPassword = null;
        target.btnLogin = null;
        target.iconTopBackCancel = null;
        target.checkboxRememberPassword = null;
        target.switchAccountParent = null;
        target.weichat_login = null;
        target.iconLoginMoreAccount = null;
        target.notifyWordLogin = null;
        target.rlForget = null;
        target.btnLoginToRegister = null;
        target.tvAppNameExplain = null;
        target.llLanding = null;
        target.layoutTopBackCancel = null;
        target.iconHomeDeviceStatus = null;
    }
}
