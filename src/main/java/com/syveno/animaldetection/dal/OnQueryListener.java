/*
 * Generic query callback whose two hooks do nothing unless overridden.
 */
package com.syveno.animaldetection.dal;

public class OnQueryListener<T> {
	public void onCompleted(T obj) {
	}

	public void onFailure(Throwable e) {
	}
}
