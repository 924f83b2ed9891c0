/*
 * Passes events from posters to subscribers through one process-wide PublishSubject. Subscribers
 * see only events posted after they subscribe, filtered to the type they ask for.
 */
package com.syveno.animaldetection.infrastructure.retrofitFile;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 事件总线: events posted from any thread, observed by type.
 */
public class RxBus {

    private static final RxBus instance = new RxBus();

    /**
     * Wrapped in SerializedSubject so posts from several threads reach subscribers one at a time.
     */
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getDefault() {
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }
}
