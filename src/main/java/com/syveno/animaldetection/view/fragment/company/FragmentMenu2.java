/*
 * Provides the same main menu screen as FragmentMenu but on top of FragmentPresenter2. It inflates
 * fragment_menu once and passes creation, view teardown, activity results and permission results
 * to a FragmentMenuDelegate. Any exception during view teardown is recorded through
 * UploadExceptionSingle instead of being thrown.
 */
package com.syveno.animaldetection.view.fragment.company;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.app.utils.UploadExceptionSingle;
import com.syveno.animaldetection.mvp.delegate.fragment.company.FragmentMenuDelegate;
import com.syveno.animaldetection.mvp.presenter.FragmentPresenter2;
import com.syveno.utils.domain.ExceptionOccursBeen;

/**
 * 菜单主界面
 * P层
 */

public class FragmentMenu2 extends FragmentPresenter2<FragmentMenuDelegate> {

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
        // Any exception is caught and saved with this class name. If the delegate's destroyView
        // throws, super.onDestroyView is skipped.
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
        // The cached view is reused; if there is no delegate, it is returned without being wired
        // up.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_menu, null);
        }
        if (viewDelegate != null) {
            viewDelegate.setRootView(rootView);
            viewDelegate.create(inflater, container, savedInstanceState);
        }
        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // No API level is required here, and the permission names are passed on along with the
        // request code and grant results.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (viewDelegate != null) {
            this.viewDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
