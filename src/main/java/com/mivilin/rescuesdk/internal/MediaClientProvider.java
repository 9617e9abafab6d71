package com.mivilin.rescuesdk.internal;

import com.mivilin.mediaclientlibjava.MediaClientLib;

public class MediaClientProvider implements SharedResource.ResourceSource {
    private final ResourceHolder<MediaClientLib> clientPool;
    private final MediaSessionFactory factory;

    public MediaClientProvider(ResourceHolder<MediaClientLib> clientPool, MediaSessionFactory factory) {
        this.clientPool = clientPool;
        this.factory = factory;
    }

    /**
     * create() runs before delivery, so the callback receives a controller that is ready to use.
     */
    private void createAndDeliver(ResourceHolder.ResourceCallback callback, MediaClientLib mediaClientLib) {
        SessionController sessionController = this.factory.create(mediaClientLib);
        sessionController.create();
        callback.deliver(sessionController);
    }

    public void destroyClient(SessionController sessionController) {
        // The controller is destroyed before its library instance goes back to the pool.
        sessionController.destroy();
        this.clientPool.release();
    }

    @Override
    public void load(ResourceHolder.ResourceCallback callback) {
        // The callback runs only when the pool hands over a library instance.
        this.clientPool.obtain((mediaClientLib -> this.createAndDeliver(callback, mediaClientLib)));
    }

    @Override
    public void unload(Object client) {
        this.destroyClient((SessionController)client);
    }
}
