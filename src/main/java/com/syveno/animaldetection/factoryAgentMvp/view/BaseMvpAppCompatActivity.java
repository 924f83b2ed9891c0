/*
 * Ties a presenter's life to its screen's. onCreate sets the layout, builds the presenter by
 * reflection, passes it the saved state and then attaches the screen. onSaveInstanceState hands
 * the bundle on, and onDestroy detaches and then destroys the presenter before the activity itself
 * goes.
 */
package com.syveno.animaldetection.factoryAgentMvp.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.syveno.animaldetection.app.utils.ConfigRestrictionUsage;
import com.syveno.animaldetection.app.utils.language.LanguageUtil;
import com.syveno.animaldetection.factoryAgentMvp.factory.CreatePresenter;
import com.syveno.animaldetection.factoryAgentMvp.factory.PresenterMvpFactory;
import com.syveno.animaldetection.factoryAgentMvp.presenter.BaseMvpPresenter;

/**
 * A screen with a presenter: the class that its @CreatePresenter names, made in onCreate and
 * attached to the screen as soon as it exists.
 */
public abstract class BaseMvpAppCompatActivity<V extends BaseMvpView, P extends BaseMvpPresenter<V>> extends AppCompatActivity
        implements PresenterMvpFactory<V, P> {

    /**
     * This is null before onCreate, so getMvpPresenter returns null if it is called earlier.
     */
    private P presenter;

    /** The screen's layout. */
    public abstract int intiLayout();

    @Override
    @SuppressWarnings("unchecked")
    public P createMvpPresenter() {
        // A screen with no @CreatePresenter, declared or inherited, gets null here. The
        // NullPointerException that follows is caught below and rethrown as an
        // IllegalStateException.
        CreatePresenter annotation = getClass().getAnnotation(CreatePresenter.class);
        try {
            // newInstance needs an accessible no-argument constructor; a missing or failing one
            // ends in the same IllegalStateException.
            return (P) annotation.value().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("no presenter for " + getClass().getName(), e);
        }
    }

    public P getMvpPresenter() {
        return presenter;
    }

    /** The screen's words in the language chosen on the language page. */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageUtil.attachBaseContext(newBase, ConfigRestrictionUsage.getInstance().getLanguage()));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(intiLayout());
        presenter = createMvpPresenter();
        presenter.onCreatePersenter(savedInstanceState);
        // The cast is unchecked under erasure: a subclass that does not implement V fails only
        // later, when the presenter calls a V method on it.
        presenter.onAttachMvpView((V) this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached first, then destroyed, and both happen before super.onDestroy.
        presenter.onDetachMvpView();
        presenter.onDestroyPersenter();
        super.onDestroy();
    }
}
