/*
 * Binds the views of the farm form layout into the fields of an ActivityFarmAddDelegate and sends
 * clicks from eight views to its single onClick method. bind must run once against the inflated
 * layout before the delegate uses any of these fields, and unbind later drops the field
 * references. Each lookup goes through the Butter Knife Finder with findRequiredView, so a layout
 * that lacks one of these ids makes bind fail instead of leaving a field null. Every click
 * listener is a DebouncingOnClickListener, which ignores further clicks until the main thread has
 * handled the current one.
 */
package com.syveno.animaldetection.mvp.delegate.activity.company;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.widget.MyGridView;

/**
 * T is generic so the same binder serves subclasses of the delegate. It assigns the target's
 * fields directly, so those fields must stay visible to this package and cannot be made private.
 */
public class ActivityFarmAddDelegate$$ViewBinder<T extends ActivityFarmAddDelegate> implements ButterKnife.ViewBinder<T> {

    /**
     * Each description string such as "field 'title'" appears only in the error the Finder raises
     * when a view is missing or has the wrong class.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // view is reused for each view that gets both a field and a click listener, so one lookup
        // serves the cast and the setOnClickListener call.
        View view;
        // castView casts the found view to the field's type and reports the id and description if
        // the class does not match.
        target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txtTopTitle,"field 'title'"), R.id.txtTopTitle, "field 'title'");

        target.gridView = (MyGridView) finder.castView((View) finder.findRequiredView(source, R.id.image_grid_view, "field 'gridView'"), R.id.image_grid_view, "field 'gridView'");

        target.notifyWordPrefile1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.notify_word_prefile1, "field 'notifyWordPrefile1'"), R.id.notify_word_prefile1, "field 'notifyWordPrefile1'");

        target.farm_bread_tips = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.farm_bread_tips, "field 'farm_bread_tips'"), R.id.farm_bread_tips, "field 'farm_bread_tips'");

        target.listViewDict = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.listViewDict, "field 'listViewDict'"), R.id.listViewDict, "field 'listViewDict'");

        target.ll_dict = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_dict, "field 'll_dict'"), R.id.ll_dict, "field 'll_dict'");

        target.sc_farm = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.sc_farm, "field 'sc_farm'"), R.id.sc_farm, "field 'sc_farm'");

        target.editScale = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.editScale, "field 'editScale'"), R.id.editScale, "field 'editScale'");

        target.editFarmName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.editFarmName, "field 'editFarmName'"), R.id.editFarmName, "field 'editFarmName'");

        target.editArea = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.editArea, "field 'editArea'"), R.id.editArea, "field 'editArea'");

        target.editArea2 = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.editArea2, "field 'editArea2'"), R.id.editArea2, "field 'editArea2'");

        target.editRigsterName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.editRigsterName, "field 'editRigsterName'"), R.id.editRigsterName, "field 'editRigsterName'");

        target.editRigsterContact = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.editRigsterContact, "field 'editRigsterContact'"), R.id.editRigsterContact, "field 'editRigsterContact'");

        target.editRigsterAddress = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.editRigsterAddress, "field 'editRigsterAddress'"), R.id.editRigsterAddress, "field 'editRigsterAddress'");

        target.editContactName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.editContactName, "field 'editContactName'"), R.id.editContactName, "field 'editContactName'");

        target.editContactPhone = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.editContactPhone, "field 'editContactPhone'"), R.id.editContactPhone, "field 'editContactPhone'");

        target.editContactAge = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.editContactAge, "field 'editContactAge'"), R.id.editContactAge, "field 'editContactAge'");
        // When a view carries both a field and a click handler, the lookup description names both
        // uses, so an error points at each of them.
        view = (View) finder.findRequiredView(source, R.id.tv_choice_farm_dict, "field 'tv_choice_farm_dict' and method 'onClick'");

        target.tv_choice_farm_dict = (TextView) finder.castView(view, R.id.tv_choice_farm_dict, "field 'tv_choice_farm_dict'");

        // This listener, like all the others, forwards to target.onClick, which tells the sources
        // apart by view.getId().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.tv_fram_type, "field 'tv_fram_type' and method 'onClick'");

        target.tv_fram_type = (TextView) finder.castView(view, R.id.tv_fram_type, "field 'tv_fram_type'");

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.tv_farm_address, "field 'tv_farm_address' and method 'onClick'");

        target.tv_farm_address = (TextView) finder.castView(view, R.id.tv_farm_address, "field 'tv_farm_address'");

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.tv_add_farm_dict, "field 'tv_add_farm_dict' and method 'onClick'");

        target.tv_add_farm_dict = (TextView) finder.castView(view, R.id.tv_add_farm_dict, "field 'tv_add_farm_dict'");

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.feed_submit, "field 'feed_submit' and method 'onClick'");

        target.feed_submit = (Button) finder.castView(view, R.id.feed_submit, "field 'feed_submit'");

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.btSave, "field 'btSave' and method 'onClick'");

        target.btSave = (Button) finder.castView(view, R.id.btSave, "field 'btSave'");

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.im_mail_list, "field 'imMailList' and method 'onClick'");

        target.imMailList = (ImageView) finder.castView(view, R.id.im_mail_list, "field 'imMailList'");

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        // The back area gets no field, only a click handler. The delegate uses it to close the
        // breed entry panel or to finish the activity.
        view = (View) finder.findRequiredView(source, R.id.layoutTopBackCancel, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    /**
     * Only the fields are cleared here. The listeners set in bind stay on their views and still
     * reference target.
     */
    @Override
    public void unbind(T target) {
        target.title = null;
        target.gridView = null;
        target.notifyWordPrefile1 = null;
        target.farm_bread_tips = null;
        target.listViewDict = null;
        target.ll_dict = null;
        target.sc_farm = null;
        target.editScale = null;
        target.editFarmName = null;
        target.editArea = null;
        target.editArea2 = null;
        target.editRigsterName = null;
        target.editRigsterContact = null;
        target.editRigsterAddress = null;
        target.editContactName = null;
        target.editContactPhone = null;
        target.editContactAge = null;
        target.tv_choice_farm_dict = null;
        target.tv_fram_type = null;
        target.tv_farm_address = null;
        target.tv_add_farm_dict = null;
        target.feed_submit = null;
        target.btSave = null;
        target.imMailList = null;
    }
}
