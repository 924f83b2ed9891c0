/*
 * Outcome callback for UploadJinbiaoService; onFailed receives either the image uri or its id.
 */
package com.syveno.animaldetection.infrastructure.service;

public interface OnSubmitListener {
    void onCompleted(String batchNumber);
    void onFailed(String uri);
}
