/*
 * A guide page whose view and animation come from a Fragment_Guide_3_Delegate. onCreateView builds
 * the delegate and returns its root view. onActivityCreated then sets up its widgets.
 * startAnimation and stopAnimation forward to the delegate once it exists.
 */
package com.syveno.animaldetection.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syveno.animaldetection.mvp.delegate.fragment.Fragment_Guide_3_Delegate;
import com.syveno.animaldetection.widget.GuideBaseFragment;

/**
 * 引导页 3: its delegate's view, animated while the page is in front.
 */
public class Fragment_Guide_3 extends GuideBaseFragment {

    /**
     * Null until onCreateView runs, and replaced with a new delegate each time the view is
     * recreated.
     */
    private Fragment_Guide_3_Delegate viewDelegate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewDelegate = new Fragment_Guide_3_Delegate();
        viewDelegate.create(inflater, container, savedInstanceState);
        return viewDelegate.getRootView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has made the delegate and its root view, so initWidget always
        // has a view to work on.
        viewDelegate.initWidget();
    }

    @Override
    public void startAnimation() {
        // The null check lets animation calls arrive before onCreateView without failing; they are
        // then simply skipped.
        if (viewDelegate != null) {
            viewDelegate.startAnimation();
        }
    }

    @Override
    public void stopAnimation() {
        if (viewDelegate != null) {
            viewDelegate.stopAnimation();
        }
    }
}
