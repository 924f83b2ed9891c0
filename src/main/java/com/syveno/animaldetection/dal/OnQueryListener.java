package com.syveno.animaldetection.dal;

/**
 * Unlike the other listeners this class is concrete; onCompleted also receives Throwables from
 * some calls.
 */
public class OnQueryListener {
	public void onCompleted(Object obj) {
	}

	public void onFailure(Throwable e) {
	}
}
