/*
 * Loads and unloads a SessionController backed by a pooled MediaClientLib. load waits for the pool
 * to hand over a library instance, builds and creates the controller, then passes it to the
 * caller's callback. unload destroys the controller and returns the library to the pool.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.mediaclientlibjava.MediaClientLib;

public class MediaClientProvider implements SharedResource.ResourceSource {
    private final Resource<MediaClientLib> clientPool;
    private final MediaSessionFactory factory;

    public MediaClientProvider(Resource<MediaClientLib> clientPool, MediaSessionFactory factory) {
        this.clientPool = clientPool;
        this.factory = factory;
    }

    private void createAndDeliver(Resource.Callback callback, MediaClientLib mediaClientLib) {
        SessionController sessionController = this.factory.create(mediaClientLib);
        sessionController.create();
        // create() runs before delivery, so the callback always receives a controller that has
        // already been created.
        callback.onAvailable(sessionController);
    }

    public void destroyClient(SessionController sessionController) {
        // The controller is destroyed first, so it is done with the library before the pool gets
        // the library back.
        sessionController.destroy();
        this.clientPool.release();
    }

    @Override
    public void load(Resource.Callback callback) {
        this.clientPool.obtain2((mediaClientLib -> this.createAndDeliver(callback, mediaClientLib)));
    }

    @Override
    public void unload(Object client) {
        this.destroyClient((SessionController)client);
    }
}
