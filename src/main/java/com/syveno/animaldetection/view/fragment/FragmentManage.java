/*
 * Fragment that passes its resume, view teardown, results and permission replies to
 * FragmentManageDelegate. It also exposes two delegate calls to its host. The delegate runs after
 * super on resume and before super on view teardown.
 */
package com.syveno.animaldetection.view.fragment;

import android.content.Intent;
import com.syveno.animaldetection.mvp.delegate.fragment.FragmentManageDelegate;
import com.syveno.animaldetection.mvp.presenter.FragmentPresenter;

/**
 * 管理: the readers, kits and company tools
 */
public class FragmentManage extends FragmentPresenter<FragmentManageDelegate> {

    @Override
    protected Class<FragmentManageDelegate> getDelegateClass() {
        return FragmentManageDelegate.class;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on each return to the front, so the delegate refreshes every time.
        viewDelegate.resumeView();
    }

    @Override
    public void onDestroyView() {
        viewDelegate.destroyView();
        // The delegate tears down while the fragment's views still exist.
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results arrive unfiltered; the delegate matches the request codes it started.
        viewDelegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        viewDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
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
