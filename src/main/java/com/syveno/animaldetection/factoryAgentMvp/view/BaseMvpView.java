package com.syveno.animaldetection.factoryAgentMvp.view;

/**
 * A screen that a presenter reports to.
 */
public interface BaseMvpView {
}
