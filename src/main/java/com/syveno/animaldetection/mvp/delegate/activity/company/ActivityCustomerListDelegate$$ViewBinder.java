/*
 * Wires the customer list delegate to its layout: bind looks up each required view by id, casts it
 * into the target's matching field, and attaches debouncing click listeners that forward taps on
 * the add button and the back area to the target's onClick. Note that the field names differ from
 * the ids they come from (listViewFarm fills listViewCustomer, emptyFarmList fills
 * emptyVisitList). unbind clears the four view fields.
 */
package com.syveno.animaldetection.mvp.delegate.activity.company;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.thirdPart.XListView;

public class ActivityCustomerListDelegate$$ViewBinder<T extends ActivityCustomerListDelegate> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.txtTopTitle, "field 'title'");
        target.title = (TextView) finder.castView(view, R.id.txtTopTitle, "field 'title'");
        view = (View) finder.findRequiredView(source, R.id.listViewFarm, "field 'listViewCustomer'");
        target.listViewCustomer = (XListView) finder.castView(view, R.id.listViewFarm, "field 'listViewCustomer'");
        view = (View) finder.findRequiredView(source, R.id.addRight, "field 'addRight' and method 'onClick'");
        target.addRight = (TextView) finder.castView(view, R.id.addRight, "field 'addRight'");
        // The debouncing listener passes each accepted tap to onClick, which tells the buttons
        // apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.emptyFarmList, "field 'emptyVisitList'");
        target.emptyVisitList = (TextView) finder.castView(view, R.id.emptyFarmList, "field 'emptyVisitList'");
        view = (View) finder.findRequiredView(source, R.id.layoutTopBackCancel, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.title = null;
        target.listViewCustomer = null;
        target.addRight = null;
        target.emptyVisitList = null;
    }
}
