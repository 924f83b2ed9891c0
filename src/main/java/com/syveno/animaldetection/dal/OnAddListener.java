/*
 * Add-result callback base with empty defaults; subclasses override what they need.
 */
package com.syveno.animaldetection.dal;

public abstract class OnAddListener {
	public void onCompleted(DalAddResultCategory result) {
	}

	public void onFailure(Throwable e) {
	}
}
