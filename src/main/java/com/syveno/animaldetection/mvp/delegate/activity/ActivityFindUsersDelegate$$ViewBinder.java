/*
 * Connects the find-users delegate to its layout: bind looks up each required view by id, casts it
 * into the matching field of the target, and wires three clickable views to the target's single
 * onClick through DebouncingOnClickListener. unbind clears the same fields so the delegate no
 * longer holds the views.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.thirdPart.XListView;

public class ActivityFindUsersDelegate$$ViewBinder<T extends ActivityFindUsersDelegate> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Each lookup goes through findRequiredView, so a layout missing any of these ids throws at
     * bind time, and the description string names the field or method in that error.
     */
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.txtTopTitle, "field 'title'");
        target.title = finder.castView(view, R.id.txtTopTitle, "field 'title'");
        view = finder.findRequiredView(source, R.id.listViewFindUsers, "field 'listViewFindUsers'");
        target.listViewFindUsers = finder.castView(view, R.id.listViewFindUsers, "field 'listViewFindUsers'");
        // This view is both stored as txtRight and given a click listener, so its description
        // names both uses.
        view = finder.findRequiredView(source, R.id.sureRight, "field 'txtRight' and method 'onClick'");
        target.txtRight = finder.castView(view, R.id.sureRight, "field 'txtRight'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View clicked
                    ) {
                        target.onClick(clicked);
                    }
                });
        view = finder.findRequiredView(source, R.id.editNickName, "field 'editNickName'");
        target.editNickName = finder.castView(view, R.id.editNickName, "field 'editNickName'");
        view = finder.findRequiredView(source, R.id.emptyMsgList, "field 'emptyMsgList'");
        target.emptyMsgList = finder.castView(view, R.id.emptyMsgList, "field 'emptyMsgList'");
        view = finder.findRequiredView(source, R.id.icon_search, "field 'icon_search' and method 'onClick'");
        target.icon_search = finder.castView(view, R.id.icon_search, "field 'icon_search'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View clicked
                    ) {
                        target.onClick(clicked);
                    }
                });
        // The back area is only wired for clicks and has no field, which is why unbind has nothing
        // to clear for it.
        view = finder.findRequiredView(source, R.id.layoutTopBackCancel, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View clicked
                    ) {
                        target.onClick(clicked);
                    }
                });
    }

    /**
     * Clears exactly the six fields bind assigned; the click listeners set in bind are left on the
     * views.
     */
    @Override public void unbind(T target) {
        target.title = null;
        target.listViewFindUsers = null;
        target.txtRight = null;
        target.editNickName = null;
        target.emptyMsgList = null;
        target.icon_search = null;
    }
}
