package com.syveno.animaldetection.infrastructure;

import android.util.Log;

/**
 * A listener whose failure is logged unless the caller handles it.
 */
public abstract class RequestListener extends RequestNoHandleListener {

    /**
     * Only logs. A subclass overrides this to show or handle the failure.
     */
    @Override
    public void onFailure(Throwable error) {
        Log.e("RequestListener", "request failed", error);
    }
}
