/*
 * run calls download on the store for the stored path and swallows any IOException, so run never
 * throws it.
 */
package com.mivilin.rescuesdk.internal;

import java.io.IOException;

final class DeleteTask {
	private final String path;
	private final ResourceLoader store;

	public DeleteTask(String path, ResourceLoader store) {
		this.path = path;
		this.store = store;
	}

	public void run() {
		try {
			store.download(path);
		} catch (IOException e) {
		}
	}
}
