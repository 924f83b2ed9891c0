/*
 * Callback pair that reports a finished or failed identification, each with a type string.
 */
package com.syveno.animaldetection.app.utils.identity;

public interface OnIdentityCompletedListener {
	void onCompleted(String type);
	void onFailed(String type);
}
