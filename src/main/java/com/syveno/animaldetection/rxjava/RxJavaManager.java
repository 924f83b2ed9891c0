/*
 * Moves a piece of work onto the Android main thread: the service is emitted once and its execute
 * is queued there, so it runs later even when the caller is already on that thread.
 */
package com.syveno.animaldetection.rxjava;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Runs a piece of work on the main thread.
 */
public class RxJavaManager {

    public void mainThreadExecute(final ObservableExecuteService service) {
        Observable.just(service).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ObservableExecuteService>() {
            @Override
            public void call(ObservableExecuteService s) {
                s.execute();
            }
        });
    }
}
