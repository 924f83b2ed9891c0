/*
 * An RxJava Subscriber base that unsubscribes itself on completion and ignores errors, so
 * subclasses implement only onNext.
 */
package com.syveno.animaldetection.dal.listener;

import rx.Subscriber;

public abstract class DalSubscriber <E> extends Subscriber<E> {
    @Override
    public void onCompleted() {
        this.unsubscribe();
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public abstract void onNext(E e);
}
