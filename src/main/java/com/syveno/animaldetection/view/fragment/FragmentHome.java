/*
 * Fragment that passes its lifecycle and results to FragmentHomeDelegate, so all the work lives in
 * the delegate. On the way in (create, resume) the delegate runs after super. On the way out
 * (pause, destroyView) it runs before super, while the fragment's state is still intact. The
 * public methods let the host screen drive the delegate without knowing its type.
 */
package com.syveno.animaldetection.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import com.syveno.animaldetection.mvp.delegate.fragment.FragmentHomeDelegate;
import com.syveno.animaldetection.mvp.presenter.FragmentPresenter;

/**
 * 首页: the work directories
 */
public class FragmentHome extends FragmentPresenter<FragmentHomeDelegate> {

    @Override
    protected Class<FragmentHomeDelegate> getDelegateClass() {
        return FragmentHomeDelegate.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the delegate starts on a created fragment.
        viewDelegate.onCreate();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the delegate each time the fragment comes back to the front, not only the
        // first time.
        viewDelegate.resumeView();
    }

    @Override
    public void onPause() {
        // The delegate pauses first, while the fragment is still resumed.
        viewDelegate.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The delegate tears down before super, while the fragment's views still exist.
        viewDelegate.destroyView();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code and result goes to the delegate unfiltered; it must ignore codes it
        // did not start.
        viewDelegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // All three arguments reach the delegate unchanged.
        viewDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Each method below forwards one call to viewDelegate with its argument unchanged; position is
     * passed through as the caller gives it.
     */
    public void addWorkDirectory(int position) {
        viewDelegate.addWorkDirectory(position);
    }

    public void closePopwindow() {
        viewDelegate.dismissWorkspacePopwindow();
    }

    public void closeSelected() {
        viewDelegate.closeSelected();
    }

    public void setBluetoothConnectStatus(boolean connected) {
        viewDelegate.setBluetoothConnectStatus(connected);
    }

    public void showAlartAlarm() {
        viewDelegate.showAlartAlarm();
    }

    public void showRegisterDevice() {
        viewDelegate.showRegisterDevice();
    }

    public void sweep() {
        viewDelegate.sweep();
    }
}
