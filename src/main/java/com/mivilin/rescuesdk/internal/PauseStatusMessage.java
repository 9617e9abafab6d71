/*
 * Holds a paused flag and renders it as a text command that ends with a newline.
 */
package com.mivilin.rescuesdk.internal;

import java.util.Locale;

/** The class contains information that guest paused streaming. */
public class PauseStatusMessage implements NameProvider {

	boolean paused;

	public PauseStatusMessage(boolean paused) {
		this.paused = paused;
	}

	@Override
	public String getName() {
		// True yields "RCRVPAUSED:1" plus a newline, and false yields "RCRVPAUSED:0" plus a
		// newline.
		return String.format(Locale.US, "RCRVPAUSED:%d\n", paused ? 1 : 0);
	}

	public boolean isPaused() { 
		return paused;
	}
}
