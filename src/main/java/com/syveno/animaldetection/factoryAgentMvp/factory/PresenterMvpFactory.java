/*
 * Factory contract for building a presenter of type P bound to a view type V through
 * createMvpPresenter.
 */
package com.syveno.animaldetection.factoryAgentMvp.factory;

import com.syveno.animaldetection.factoryAgentMvp.presenter.BaseMvpPresenter;
import com.syveno.animaldetection.factoryAgentMvp.view.BaseMvpView;

public interface PresenterMvpFactory<V extends BaseMvpView, P extends BaseMvpPresenter<V>> {
    P createMvpPresenter();
}
