/*
 * Presenter with no requests or state of its own. Its create and detach hooks only delegate to
 * BaseMvpPresenter, so all of its behaviour comes from the base class.
 */
package com.syveno.animaldetection.factoryAgentMvp.presenter.example;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.syveno.animaldetection.factoryAgentMvp.presenter.BaseMvpPresenter;
import com.syveno.animaldetection.factoryAgentMvp.view.RequestView;

public class SwitchLanguagePresenter extends BaseMvpPresenter<RequestView> {

    @Override
    public void onCreatePersenter(@Nullable Bundle savedInstanceState) {
        super.onCreatePersenter(savedInstanceState);
    }



    @Override
    public void onDetachMvpView() {
        super.onDetachMvpView();
    }
}
