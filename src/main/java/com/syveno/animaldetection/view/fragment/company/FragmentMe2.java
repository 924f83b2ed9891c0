/*
 * Presents the me screen on top of FragmentPresenter2. It inflates fragment_me once and passes
 * lifecycle, activity-result and permission callbacks to a FragmentMeDelegate, which does the
 * work. Callers can also push a Bluetooth connection status or trigger sweep through this
 * fragment.
 */
package com.syveno.animaldetection.view.fragment.company;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.mvp.delegate.fragment.FragmentMeDelegate;
import com.syveno.animaldetection.mvp.presenter.FragmentPresenter2;

/**
 * 我的Fragment
 * P层
 */

public class FragmentMe2 extends FragmentPresenter2<FragmentMeDelegate> {

    private View rootView;

    @Override
    protected Class<FragmentMeDelegate> getDelegateClass() {
        return FragmentMeDelegate.class;
    }


    @Override
    public void onStop() {
        super.onStop();
        // Each callback that forwards checks for a delegate first, so without one the call does
        // nothing beyond super.
        if (viewDelegate != null) {
            this.viewDelegate.stopFragment();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (viewDelegate != null) {
            viewDelegate.resumeFragment();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (viewDelegate != null) {
            viewDelegate.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (viewDelegate != null) {
            // Only the request code and grant results are passed on, not the permission names.
            this.viewDelegate.onRequestPermissionsResult(requestCode, grantResults);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated once and the cached view is reused each time the view is
        // recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_me, null);
        }
        // These calls have no null check, so the delegate must exist by the time onCreateView
        // runs.
        viewDelegate.setRootView(rootView);
        viewDelegate.create(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setBluetoothConnectStatus(boolean connectStatus){
        if (viewDelegate != null) {
            viewDelegate.setBluetoothConnectStatus(connectStatus);
        }
    }

    /**
     * Calls the delegate directly, so a delegate must already exist.
     */
    public void sweep() {
        viewDelegate.sweep();
    }
}
