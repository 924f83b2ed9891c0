/*
 * Callback for asynchronous requests: onFinish gets the parsed response and may throw, onFail gets
 * the error.
 */
package com.syveno.animaldetection.bll;

public interface BllListener<T>{
    public void onFinish(T dataResponse) throws Exception;
    public void onFail(Throwable t);
}
