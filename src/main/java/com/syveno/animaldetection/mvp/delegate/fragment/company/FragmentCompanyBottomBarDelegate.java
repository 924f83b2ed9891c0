/*
 * Drives the company bottom bar. create stores the saved state before the base create runs.
 * initWidget applies the icon font to both tab icons and builds a BottomCompanyTab from that
 * state. The click handlers, attached by the matching view binder, switch that tab object to index
 * 0 for home or 1 for me.
 */
package com.syveno.animaldetection.mvp.delegate.fragment.company;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.app.utils.fonts.FontManager;
import com.syveno.animaldetection.mvp.delegate.AppDelegate;
import com.syveno.animaldetection.view.fragment.company.BottomCompanyTab;

public class FragmentCompanyBottomBarDelegate extends AppDelegate {

    @Override
    public void create(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initWidget has no bundle parameter, so the state is kept in this field for it to pass to
        // BottomCompanyTab.createInstance.
        this.savedInstanceState = savedInstanceState;
        super.create(inflater, container, savedInstanceState);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        FontManager.setFontIcon(getRootView(), R.id.bottom_icon_home);
        FontManager.setFontIcon(getRootView(), R.id.bottom_icon_me);
        bottomTab = BottomCompanyTab.createInstance(getActivity(), savedInstanceState);
    }

    @OnClick(R.id.bottom_tab_home)
    public void homeClick() {
        // Relies on initWidget having already run, since that is the only place bottomTab is
        // assigned.
        bottomTab.changeFragmentTab(0);
    }

    @OnClick(R.id.bottom_tab_me)
    public void meClick() {
        bottomTab.changeFragmentTab(1);
    }

    private BottomCompanyTab bottomTab;
    private Bundle savedInstanceState;

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_company_bottombar;
    }
}
