/*
 * Decorates a Lifecycle2 so that its start and stop run on the Android main thread. Each call is
 * posted to the main looper and returns before the delegate runs. The nested Factory wraps every
 * Lifecycle2 that another RequestMapper builds from a RenderControl, so callers get the
 * main-thread behaviour without changing the inner mapper.
 */
package com.mivilin.rescuesdk.internal;

import android.os.Handler;
import android.os.Looper;

public class MainThreadRunnableWrapper implements Lifecycle2 {

    final Lifecycle2 delegate;

    public MainThreadRunnableWrapper(Lifecycle2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public void start() {
        // Posts go to the main looper's queue, so a start followed by a stop from one thread runs
        // in that order.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(delegate::start);
    }

    @Override
    public void stop() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(delegate::stop);
    }

    public static class Factory implements RequestMapper {
        private RequestMapper delegateFactory;

        public Factory(RequestMapper delegateFactory) {
            this.delegateFactory = delegateFactory;
        }

        @Override
        public Lifecycle2 map(RenderControl renderControl) {
            // The inner mapper does the real work; only its result is wrapped.
            Lifecycle2 lifecycle2 = delegateFactory.map(renderControl);
            return new MainThreadRunnableWrapper(lifecycle2);
        }
    }

}
