/*
 * Shows the company bottom-bar screen. It inflates fragment_company_bottombar once, keeps that
 * view through view recreation, and passes it to a FragmentCompanyBottomBarDelegate that builds
 * the screen.
 */
package com.syveno.animaldetection.view.fragment.company;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.mvp.delegate.fragment.company.FragmentCompanyBottomBarDelegate;
import com.syveno.animaldetection.mvp.presenter.FragmentPresenter;

/**
 * 企业下的底部界面
 * P层
 */

public class FragmentCompanyBottomBar extends FragmentPresenter<FragmentCompanyBottomBarDelegate> {

    private View rootView;

    @Override
    protected Class<FragmentCompanyBottomBarDelegate> getDelegateClass() {
        return FragmentCompanyBottomBarDelegate.class;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only on the first call and reused afterwards. Because the parent
        // is null, no layout params come from the container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_company_bottombar, null);
        }
        // On every call the root is set first and create runs second, with no null check on the
        // delegate.
        viewDelegate.setRootView(rootView);
        viewDelegate.create(inflater, container, savedInstanceState);
        return rootView;
    }
}
