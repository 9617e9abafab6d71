package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.eventbus.Producer;

import java.util.Set;

/**
 * Registrar for all producers produced by the injection system that registers all discovered producers onto the
 * event dispatchers.
 */
public class ProducerRegistrar {
    /**
     * Registration happens in the constructor, so producers are added when this class is injected.
     * An empty set adds nothing.
     */
    @Inject
    public ProducerRegistrar(EventDispatcher eventDispatcher, @ExtraBinding EventDispatcher extraDispatcher, @ProducerBinding Set<Producer> producers) {
        for (Producer producer : producers) {
            // Each producer is added to both dispatchers.
            eventDispatcher.add(producer);
            extraDispatcher.add(producer);
        }
    }
}
