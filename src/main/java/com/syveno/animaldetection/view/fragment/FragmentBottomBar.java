/*
 * Fragment with no logic of its own: it only tells its FragmentPresenter base to use
 * FragmentBottomBarDelegate as its delegate class.
 */
package com.syveno.animaldetection.view.fragment;

import com.syveno.animaldetection.mvp.delegate.fragment.FragmentBottomBarDelegate;
import com.syveno.animaldetection.mvp.presenter.FragmentPresenter;

/**
 * 农户首页的底部栏
 */
public class FragmentBottomBar extends FragmentPresenter<FragmentBottomBarDelegate> {

    @Override
    protected Class<FragmentBottomBarDelegate> getDelegateClass() {
        return FragmentBottomBarDelegate.class;
    }
}
