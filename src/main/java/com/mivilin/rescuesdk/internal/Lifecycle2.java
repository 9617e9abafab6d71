package com.mivilin.rescuesdk.internal;

/**
 * Lifecycle represents a lifecycle with a definite start and stop point.
 *
 * <p>
 * To start the lifecycle, use {@link #start()};
 * to stop the lifecycle use {@link #stop()}.
 */
public interface Lifecycle2 {

	/**
	 * Start the lifecycle.
	 */
	void start();

	/**
	 * Force the lifecycle to terminate.
	 */
	void stop();
}
