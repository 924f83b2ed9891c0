package com.syveno.animaldetection.dal;

/**
 * An EventBus message: the WeChat sign-in came back.
 */
public class WXLoginBeen {

    /**
     * Final, so a posted message cannot change after the subscribers get it.
     */
    private final String message;

    public WXLoginBeen(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
