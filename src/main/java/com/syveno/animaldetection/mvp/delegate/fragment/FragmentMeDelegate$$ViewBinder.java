/*
 * Attaches the views of the "me" screen to a FragmentMeDelegate and sends their clicks back to it,
 * in the ButterKnife ViewBinder form. bind looks up each id in the given source with
 * findRequiredView, which throws if the id is absent, casts the view to the field's type and
 * stores it in the target. Views that also carry a click handler get a DebouncingOnClickListener
 * that forwards to target.OnClick. unbind nulls the same fields so the target stops holding the
 * views.
 */
package com.syveno.animaldetection.mvp.delegate.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveno.animaldetection.R;

/**
 * Generic over T so one binder serves FragmentMeDelegate and any subclass; the fields it writes
 * are package-private in FragmentMeDelegate, so by Java access rules this class must live in the
 * same package.
 */
public class FragmentMeDelegate$$ViewBinder<T extends FragmentMeDelegate> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local that is reassigned in each block, so a single lookup can both fill the field
        // and receive the click listener.
        View view;
        // Plain field bindings find and cast in one expression; the quoted description only
        // appears in the error raised when the id is missing or the view has the wrong type.
        target.title = finder.castView(finder.findRequiredView(source, R.id.txtLayoutTitle, "field 'title'"), R.id.txtLayoutTitle, "field 'title'");
        // The description names both the field and the OnClick method because this one view serves
        // as both.
        view = finder.findRequiredView(source, R.id.txtMeNeedLogin, "field 'meNeedLogin' and method 'OnClick'");
        target.meNeedLogin = finder.castView(view, R.id.txtMeNeedLogin, "field 'meNeedLogin'");
        // The debouncing listener ignores clicks that arrive too soon after an accepted one, so a
        // quick double tap fires OnClick once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener calls the same OnClick, and the delegate tells the sources apart
                // by view id, so any id added here also needs a case in that switch.
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.imageViewMeProfile, "field 'profile' and method 'OnClick'");
        target.profile = finder.castView(view, R.id.imageViewMeProfile, "field 'profile'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.nickName = finder.castView(finder.findRequiredView(source, R.id.txtMeNickname, "field 'nickName'"), R.id.txtMeNickname, "field 'nickName'");
        target.txtLogout = finder.castView(finder.findRequiredView(source, R.id.txtLogout, "field 'txtLogout'"), R.id.txtLogout, "field 'txtLogout'");
        view = finder.findRequiredView(source, R.id.layout_username, "field 'layout_username' and method 'OnClick'");
        target.layout_username = finder.castView(view, R.id.layout_username, "field 'layout_username'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.logoutLayout, "field 'logoutLayout' and method 'OnClick'");
        target.logoutLayout = finder.castView(view, R.id.logoutLayout, "field 'logoutLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.ll_hide_info = finder.castView(finder.findRequiredView(source, R.id.ll_hide_info, "field 'll_hide_info'"), R.id.ll_hide_info, "field 'll_hide_info'");
        target.iconDeviceStatus = finder.castView(finder.findRequiredView(source, R.id.iconTopDeviceStatus, "field 'iconDeviceStatus'"), R.id.iconTopDeviceStatus, "field 'iconDeviceStatus'");
        view = finder.findRequiredView(source, R.id.iconTopCodeSweep, "field 'iconTopCodeSweep' and method 'OnClick'");
        target.iconTopCodeSweep = finder.castView(view, R.id.iconTopCodeSweep, "field 'iconTopCodeSweep'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.ll_content = finder.castView(finder.findRequiredView(source, R.id.ll_content, "field 'll_content'"), R.id.ll_content, "field 'll_content'");
        target.syncMessage = finder.castView(finder.findRequiredView(source, R.id.sync_onoff_txt, "field 'syncMessage'"), R.id.sync_onoff_txt, "field 'syncMessage'");
        target.titleMeMsg = finder.castView(finder.findRequiredView(source, R.id.titleMeMsg, "field 'titleMeMsg'"), R.id.titleMeMsg, "field 'titleMeMsg'");
        view = finder.findRequiredView(source, R.id.layoutUserMsg, "field 'layoutUserMsg' and method 'OnClick'");
        target.layoutUserMsg = finder.castView(view, R.id.layoutUserMsg, "field 'layoutUserMsg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layoutPrivacy, "field 'layoutPrivacy' and method 'OnClick'");
        target.layoutPrivacy = finder.castView(view, R.id.layoutPrivacy, "field 'layoutPrivacy'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.feed_layout_edit, "field 'feed_layout_edit' and method 'OnClick'");
        target.feed_layout_edit = finder.castView(view, R.id.feed_layout_edit, "field 'feed_layout_edit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.share_layout_edit, "field 'share_layout_edit' and method 'OnClick'");
        target.share_layout_edit = finder.castView(view, R.id.share_layout_edit, "field 'share_layout_edit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

        // The divider fields are declared as plain View, so no cast is needed and the found view
        // is assigned directly.
        view = finder.findRequiredView(source, R.id.line_sms, "field 'line_sms'");
        target.line_sms = view;

        view = finder.findRequiredView(source, R.id.line_privacy, "field 'line_privacy'");
        target.line_privacy = view;

        view = finder.findRequiredView(source, R.id.line_share, "field 'line_share'");
        target.line_share = view;

        // These four ids only get a click handler and have no field, so unbind has nothing to
        // clear for them.
        view = finder.findRequiredView(source, R.id.layoutEditProfile, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layoutAbout, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layoutHelpBook, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.layoutTopDeviceStatus, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling each bound field releases the target's references to the views; the listeners
        // set in bind stay on the views themselves.
        target.title = null;
        target.meNeedLogin = null;
        target.profile = null;
        target.nickName = null;
        target.txtLogout = null;
        target.layout_username = null;
        target.logoutLayout = null;
        target.ll_hide_info = null;
        target.iconDeviceStatus = null;
        target.iconTopCodeSweep = null;
        target.ll_content = null;
        target.syncMessage = null;
        target.titleMeMsg = null;
        target.layoutUserMsg = null;
        target.layoutPrivacy = null;

        target.feed_layout_edit = null;
        target.share_layout_edit = null;
        // The three divider fields are cleared like the rest; a field left out here would keep its
        // view reachable from the target.
        target.line_sms=null;
        target.line_privacy=null;
        target.line_share=null;
    }
}
