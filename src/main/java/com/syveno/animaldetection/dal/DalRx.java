/*
 * Subscribes RxJava observables so that their work starts on the io scheduler. Results arrive on
 * the Android main thread or on another io thread, depending on which public method is called.
 */
package com.syveno.animaldetection.dal;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DalRx {

    public static void observableSubscribe(Observable observable, Subscriber subscriber) {
        subscribe(true, observable, subscriber);
    }

    public static void observableChildSubscribe(Observable observable, Subscriber subscriber) {
        subscribe(false, observable, subscriber);
    }

    private static void subscribe(boolean isOnMainThread, Observable observable, Subscriber subscriber) {
        // subscribeOn moves the subscription work onto io; observeOn below only chooses where the
        // subscriber's callbacks run.
        Observable ob = observable.subscribeOn(Schedulers.io());
        if (isOnMainThread) {
            ob = ob.observeOn(AndroidSchedulers.mainThread());
        } else {
            ob = ob.observeOn(Schedulers.io());
        }
        ob.subscribe(subscriber);
    }
}
