/*
 * Callback that receives the result of a token request as a value of type T.
 */
package com.syveno.animaldetection.bll;

public interface TokenListener<T> {
    public void onFinish(T emunResult);

}
