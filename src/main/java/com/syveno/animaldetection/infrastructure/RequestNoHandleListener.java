package com.syveno.animaldetection.infrastructure;

/**
 * A listener that handles only the answer and the failure; start and end do nothing.
 */
public abstract class RequestNoHandleListener implements OnNetRequestListener {

    /**
     * Empty, so a subclass needs only onSuccess and onFailure.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }
}
