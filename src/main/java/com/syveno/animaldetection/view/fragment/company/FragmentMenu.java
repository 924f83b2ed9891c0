/*
 * Presents the main menu screen on top of FragmentPresenter. It inflates fragment_menu once and
 * routes creation, view teardown, activity results and permission results to a
 * FragmentMenuDelegate. BottomCompanyTab uses it as the home tab. If tearing down the view fails,
 * the error is recorded through UploadExceptionSingle instead of being thrown.
 */
package com.syveno.animaldetection.view.fragment.company;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.app.utils.UploadExceptionSingle;
import com.syveno.animaldetection.mvp.delegate.fragment.company.FragmentMenuDelegate;
import com.syveno.animaldetection.mvp.presenter.FragmentPresenter;
import com.syveno.utils.domain.ExceptionOccursBeen;

/**
 * 菜单主界面
 * P层
 */

public class FragmentMenu extends FragmentPresenter<FragmentMenuDelegate> {

    private View rootView;

    @Override
    protected Class<FragmentMenuDelegate> getDelegateClass() {
        return FragmentMenuDelegate.class;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate; if there is no delegate, this step is skipped.
        if (viewDelegate != null) {
            this.viewDelegate.onCreate();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Any exception from the delegate or the superclass is caught and saved with this class
        // name. If the delegate throws, super.onDestroyView is never reached.
        try {
            if (viewDelegate != null) {
                this.viewDelegate.destroyView();
            }
            super.onDestroyView();
        } catch (Exception ex) {
            UploadExceptionSingle.getInstance().saveException(new ExceptionOccursBeen(ex.toString(), this.getClass().getName()));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (viewDelegate != null) {
            this.viewDelegate.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated once and reused; setRootView must come before create on the
        // delegate.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_menu, null);
        }
        if (viewDelegate != null) {
            viewDelegate.setRootView(rootView);
            viewDelegate.create(inflater, container, savedInstanceState);
        }
        return rootView;
    }

    /**
     * Limited to API 26 and above. The permission names, request code and grant results are all
     * passed to the delegate.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (viewDelegate != null) {
            this.viewDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
