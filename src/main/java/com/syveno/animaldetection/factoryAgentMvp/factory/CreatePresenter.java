/*
 * Runtime-retained annotation that names a presenter class; @Inherited lets subclasses of an
 * annotated class read the same value.
 */
package com.syveno.animaldetection.factoryAgentMvp.factory;

import com.syveno.animaldetection.factoryAgentMvp.presenter.BaseMvpPresenter;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface CreatePresenter {
    Class<? extends BaseMvpPresenter> value();
}
