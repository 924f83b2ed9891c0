package com.syveno.animaldetection.dal;

import com.syveno.animaldetection.MainApplication;

import rx.Observable;
import rx.Subscriber;

/**
 * Base of the tables: a query's result as an Observable, run through DalRx, for the logged-in user.
 */
public class DalBase extends DalRx {

    /**
     * Emits t once and completes.
     */
    public <T> Observable<T> createObservable(final T t) {
        // t is fixed when this is called. Each subscriber gets that same value, even if it is
        // null.
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                // Nothing is emitted to a subscriber that has already left.
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(t);
                    subscriber.onCompleted();
                }
            }
        });
    }

    public String getLoginUserId() {
        return MainApplication.getLoginUserId();
    }
}
