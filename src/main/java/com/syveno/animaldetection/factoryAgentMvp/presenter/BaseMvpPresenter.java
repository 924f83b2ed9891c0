package com.syveno.animaldetection.factoryAgentMvp.presenter;

import android.os.Bundle;

import com.syveno.animaldetection.factoryAgentMvp.view.BaseMvpView;

/**
 * A screen's presenter: made with the screen, attached to it while it is in front, and destroyed
 * with it.
 */
public class BaseMvpPresenter<V extends BaseMvpView> {

    /**
     * Null before attach and after detach; check getMvpView before calling the screen from late
     * callbacks.
     */
    private V mvpView;

    public void onCreatePersenter(Bundle savedInstanceState) {
    }

    public void onAttachMvpView(V mvpView) {
        this.mvpView = mvpView;
    }

    public void onDetachMvpView() {
        mvpView = null;
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroyPersenter() {
    }

    public V getMvpView() {
        return mvpView;
    }
}
