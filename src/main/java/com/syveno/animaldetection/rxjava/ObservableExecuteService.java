/*
 * Declares one no-argument execute callback for implementers to supply.
 */
package com.syveno.animaldetection.rxjava;

public interface ObservableExecuteService {
    void execute();
}
