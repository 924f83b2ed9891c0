/*
 * Delegate for the bottom tab bar, built from the fragment_bottombar layout. It applies icon fonts
 * to the three tab icons and creates a BottomTab for the host activity. The three click handlers
 * then switch that BottomTab by index. The saved state passed to create is kept until initWidget
 * hands it to BottomTab.createInstance.
 */
package com.syveno.animaldetection.mvp.delegate.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.app.utils.fonts.FontManager;
import com.syveno.animaldetection.mvp.delegate.AppDelegate;
import com.syveno.animaldetection.view.BottomTab;

public class FragmentBottomBarDelegate extends AppDelegate {

    private BottomTab bottomTab;

    private Bundle savedInstanceState;

    @Override
    public void create(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned before super.create so the field already holds this call's state before any
        // base-class step runs.
        this.savedInstanceState = savedInstanceState;
        super.create(inflater, container, savedInstanceState);
    }

    @Override
    public void initWidget() {
        super.initWidget();

        // 字体图标
        FontManager.setFontIcon(getRootView(), R.id.bottom_icon_home);
        FontManager.setFontIcon(getRootView(), R.id.bottom_icon_manage);
        FontManager.setFontIcon(getRootView(), R.id.bottom_icon_me);

        bottomTab = BottomTab.createInstance(getActivity(), savedInstanceState);
    }

    @OnClick(R.id.bottom_tab_home)
    public void homeClick() {
        // Indexes 0, 1 and 2 follow the home, manage and me handlers in order. bottomTab is only
        // set in initWidget, so these clicks rely on it having run first.
        bottomTab.changeFragmentTab(0);
    }

    @OnClick(R.id.bottom_tab_manage)
    public void manageClick() {
        bottomTab.changeFragmentTab(1);
    }

    @OnClick(R.id.bottom_tab_me)
    public void meClick() {
        bottomTab.changeFragmentTab(2);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_bottombar;
    }
}
