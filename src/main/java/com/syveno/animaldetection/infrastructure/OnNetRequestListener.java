package com.syveno.animaldetection.infrastructure;

/**
 * 网络请求回调: start, the answer (whose type the service names), a failure, and the end.
 */
public interface OnNetRequestListener {

    void onStart();

    /**
     * May throw. The caller decides what the returned boolean means.
     */
    boolean onSuccess(Object obj) throws Exception;

    void onFailure(Throwable error);

    void onFinish();
}
