/*
 * Supplies a media client library to a shared resource: load creates one asynchronously on the
 * given executor and passes it to the callback, and unload releases it.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.mediaclientlibjava.MediaClientLib;

import java.util.concurrent.Executor;

public class MediaClientLibReleaser implements SharedResource.ResourceSource<MediaClientLib> {
    private final Executor executor;
    private final MediaClientFactory clientFactory;

    public MediaClientLibReleaser(Executor executor, MediaClientFactory clientFactory) {
        this.executor = executor;
        this.clientFactory = clientFactory;
    }

    /**
     * Runs on the executor's thread, so the callback is invoked there, not on the thread that
     * called load.
     */
    private void deliver(SharedResource.Callback callback) {
        MediaClientLib mediaClient = clientFactory.create();
        callback.onAvailable(mediaClient);
    }

    @Override
    public void load(final SharedResource.Callback callback) {
        executor.execute(() -> deliver(callback));
    }

    @Override
    public void unload(MediaClientLib resource) {
        // Releases the instance directly on the calling thread, unlike load.
        release3(resource);
    }

    public void release3(MediaClientLib param) {
        param.release();
    }
}
