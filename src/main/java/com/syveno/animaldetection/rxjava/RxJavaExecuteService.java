/*
 * Declares two callbacks, mainExecute and childExecute, for implementers to supply.
 */
package com.syveno.animaldetection.rxjava;

public interface RxJavaExecuteService {
    void mainExecute();
    void childExecute();
}
