package com.syveno.animaldetection.factoryAgentMvp.view;

/**
 * A screen waiting on a request: the request runs, came back with its result, or failed.
 */
public interface RequestView extends BaseMvpView {

    void requestLoading();

    /**
     * The result is an Object; each screen checks its type before use.
     */
    void resultSuccess(Object result);

    void resultFailure(String msg);
}
