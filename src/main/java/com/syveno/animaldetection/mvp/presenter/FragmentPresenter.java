package com.syveno.animaldetection.mvp.presenter;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syveno.animaldetection.mvp.delegate.AppDelegate;

/**
 * A fragment as the presenter of its delegate: the delegate is made in onCreate, its view in
 * onCreateView, and initWidget runs once the activity exists. Subclasses hand on the lifecycle
 * calls that their delegate takes.
 */
public abstract class FragmentPresenter<T extends AppDelegate> extends Fragment {

    protected T viewDelegate;

    protected abstract Class<T> getDelegateClass();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The delegate class needs a public no-argument constructor.
            viewDelegate = getDelegateClass().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + getDelegateClass(), e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each onCreateView calls create again on the same delegate, so a recreated view replaces
        // the old one.
        viewDelegate.create(inflater, container, savedInstanceState);
        return viewDelegate.getRootView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initWidget runs only after the activity's onCreate has finished, so widgets may use the
        // activity.
        viewDelegate.initWidget();
    }
}
