/*
 * Wraps a Bus so that registering, unregistering and posting events all run on the Android main
 * thread. Each EventDispatcher call posts a runnable to a Handler bound to the main Looper. The
 * call therefore returns at once, and the bus handles the work later, in the order the calls were
 * posted.
 */
package com.mivilin.rescuesdk.internal;

import android.os.Handler;
import android.os.Looper;

import com.mivilin.rescuesdk.api.event.Event;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;

public class MainThreadEventBus implements EventDispatcher {

    private com.mivilin.rescuesdk.internal.eventbus.otto.Bus bus;
    /**
     * Bound to the main Looper at construction, whichever thread builds this object, so every
     * posted runnable runs on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public MainThreadEventBus(String busIdentifier) {
        bus = new com.mivilin.rescuesdk.internal.eventbus.otto.Bus(busIdentifier);
    }

    public MainThreadEventBus(com.mivilin.rescuesdk.internal.eventbus.otto.Bus bus) {
        this.bus = bus;
    }

    /**
     * Because the Handler runs messages in posting order, a dispatch issued right after add still
     * reaches the new subscriber.
     */
    private void dispatchOnMain(final Object event) {
        handler.post(() -> postToBus(event));
    }

    private void registerOnMain(final Object object) {
        handler.post(() -> register(object));
    }

    private void unregisterOnMain(final Object object) {
        handler.post(() -> unregister(object));
    }

    private void register(Object object) {
        bus.register(object);
    }

    private void postToBus(Object event) {
        bus.post(event);
    }

    private void unregister(Object object) {
        bus.unregister(object);
    }

    @Override
    public void add(Object o) {
        registerOnMain(o);
    }

    @Override
    public void dispatch(Event event) {
        dispatchOnMain(event);
    }

    @Override
    public void remove(Object o) {
        unregisterOnMain(o);
    }
}
