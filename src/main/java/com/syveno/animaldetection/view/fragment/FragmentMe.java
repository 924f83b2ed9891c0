/*
 * Fragment that passes its resume, stop, results and permission replies to FragmentMeDelegate, and
 * exposes two delegate calls to the host. The delegate runs after super on resume and before super
 * on stop, so it stops while the fragment is still started. Unlike its sibling fragments, this one
 * hooks onStop rather than onDestroyView.
 */
package com.syveno.animaldetection.view.fragment;

import android.content.Intent;
import com.syveno.animaldetection.mvp.delegate.fragment.FragmentMeDelegate;
import com.syveno.animaldetection.mvp.presenter.FragmentPresenter;

/**
 * 我的: the account, messages and settings
 */
public class FragmentMe extends FragmentPresenter<FragmentMeDelegate> {

    @Override
    protected Class<FragmentMeDelegate> getDelegateClass() {
        return FragmentMeDelegate.class;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on each return to the front, so the delegate refreshes every time.
        viewDelegate.resumeFragment();
    }

    @Override
    public void onStop() {
        // The delegate stops first, while the fragment is still started.
        viewDelegate.stopFragment();
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results arrive unfiltered; the delegate matches the request codes it started.
        viewDelegate.onActivityResult(requestCode, resultCode, data);
    }

    /** Only the request code and grant results reach the delegate. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        viewDelegate.onRequestPermissionsResult(requestCode, grantResults);
    }

    /**
     * Both public methods forward one call to viewDelegate; the connected flag is passed through
     * unchanged.
     */
    public void setBluetoothConnectStatus(boolean connected) {
        viewDelegate.setBluetoothConnectStatus(connected);
    }

    public void sweep() {
        viewDelegate.sweep();
    }
}
