/*
 * Callback reporting that an operation succeeded or failed with an exception.
 */
package com.mivilin.rescuesdk.internal;

public interface CompletionListener {
	void onSuccess();

	void onError(final Exception e);
}
