/*
 * Makes an activity drive a view delegate: onCreate builds the delegate and sets its view as
 * content, then lifecycle, result, permission and key calls go by reflection to matching public
 * methods on the delegate. The forward helper returns the ABSENT marker when no such method
 * exists, which lets each caller try a second signature or fall back to the activity's own
 * behaviour.
 */
package com.syveno.animaldetection.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import com.syveno.animaldetection.app.utils.ConfigRestrictionUsage;
import com.syveno.animaldetection.app.utils.language.LanguageUtil;
import com.syveno.animaldetection.mvp.delegate.AppDelegate;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * An activity as the presenter of its delegate: it creates the delegate from getDelegateClass(),
 * shows its view, calls create() and initWidget(), and hands its lifecycle calls to the delegate's
 * methods of the same name where the delegate has them.
 */
public abstract class ActivityPresenter<T extends AppDelegate> extends AppCompatActivity {

    /**
     * A private marker no delegate method can return, so a missing method is told apart from a
     * void method, whose invocation yields null.
     */
    private static final Object ABSENT = new Object();

    protected T viewDelegate;

    protected abstract Class<T> getDelegateClass();

    /** Calls the delegate's public method of that name and parameters; ABSENT when it has none. */
    private Object forward(String name, Class<?>[] types, Object... args) {
        Method method;
        try {
            // getMethod finds public methods only, inherited ones included, so a non-public
            // delegate method of the right name is treated as absent.
            method = viewDelegate.getClass().getMethod(name, types);
        } catch (NoSuchMethodException e) {
            return ABSENT;
        }
        try {
            return method.invoke(viewDelegate, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            // Unwraps the delegate's own runtime exception so it surfaces unchanged; checked
            // exceptions and errors are wrapped in a RuntimeException.
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The screen's words in the language chosen on the language page. */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageUtil.attachBaseContext(newBase, ConfigRestrictionUsage.getInstance().getLanguage()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Needs a public no-argument constructor on the delegate class; any failure here stops
            // the activity from being created.
            viewDelegate = getDelegateClass().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + getDelegateClass(), e);
        }
        viewDelegate.create(getLayoutInflater(), null, savedInstanceState);
        setContentView(viewDelegate.getRootView());
        // A delegate onCreate that takes the Bundle wins; the no-argument form is tried only when
        // that one does not exist. Both run after the view is set and before initWidget.
        if (forward("onCreate", new Class<?>[]{Bundle.class}, savedInstanceState) == ABSENT) {
            forward("onCreate", new Class<?>[0]);
        }
        viewDelegate.initWidget();
    }

    @Override
    protected void onStart() {
        super.onStart();
        forward("onStart", new Class<?>[0]);
    }

    @Override
    protected void onResume() {
        super.onResume();
        forward("onResume", new Class<?>[0]);
    }

    @Override
    protected void onPause() {
        forward("onPause", new Class<?>[0]);
        super.onPause();
    }

    @Override
    protected void onStop() {
        forward("onStop", new Class<?>[0]);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        forward("onDestroy", new Class<?>[0]);
        super.onDestroy();
    }

    /** Public, as the sweep hands a kit's result to the main screen through it. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        forward("onActivityResult", new Class<?>[]{int.class, int.class, Intent.class}, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (forward("onRequestPermissionsResult", new Class<?>[]{int.class, String[].class, int[].class}, requestCode, permissions, grantResults) == ABSENT) {
            forward("onRequestPermissionsResult", new Class<?>[]{int.class, int[].class}, requestCode, grantResults);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: for the back key with no two-argument onKeyDown, the no-argument onKeyDown is
        // tried. Only a Boolean TRUE result consumes the key, so a void method or false lets the
        // activity handle it as well.
        Object handled = forward("onKeyDown", new Class<?>[]{int.class, KeyEvent.class}, keyCode, event);
        if (handled == ABSENT && keyCode == KeyEvent.KEYCODE_BACK) {
            handled = forward("onKeyDown", new Class<?>[0]);
        }
        return Boolean.TRUE.equals(handled) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // onBackKeyPress is preferred, and onBackPressed on the delegate is tried only when it is
        // missing. The default back action runs only when the delegate has neither, whatever they
        // return.
        if (forward("onBackKeyPress", new Class<?>[0]) == ABSENT && forward("onBackPressed", new Class<?>[0]) == ABSENT) {
            super.onBackPressed();
        }
    }
}
