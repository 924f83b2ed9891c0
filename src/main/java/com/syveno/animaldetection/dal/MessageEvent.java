package com.syveno.animaldetection.dal;

/**
 * An EventBus message: what changed.
 */
public class MessageEvent {

    /**
     * Fixed when made; each new change needs a new event.
     */
    private final String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
