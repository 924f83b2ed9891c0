package com.syveno.animaldetection.mvp.presenter;

import com.syveno.animaldetection.mvp.delegate.AppDelegate;

/**
 * The same presenter, for the company's second set of fragments.
 */
public abstract class FragmentPresenter2<T extends AppDelegate> extends FragmentPresenter<T> {
}
