/*
 * Delete callback base; both hooks default to doing nothing.
 */
package com.syveno.animaldetection.dal;

public abstract class OnDeleteListener {

	public void onSuccess(Object obj) {
	}

	public void onFailure(Throwable e) {
	}
}
