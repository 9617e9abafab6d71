/*
 * Ties the injected producers to one session on two dispatchers. Each producer is added to both
 * the main and the extra dispatcher, but the registry itself listens only on the main one. The
 * first DisconnectedEvent there removes the registry, and removes every producer from both
 * dispatchers.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.eventbus.Producer;
import com.mivilin.rescuesdk.api.eventbus.Subscribe;
import com.mivilin.rescuesdk.api.session.event.DisconnectedEvent;

import java.util.Set;

public class ProducerRegistry {
    private final EventDispatcher dispatcher;
    private final EventDispatcher extraDispatcher;
    private final Set<Producer> producers;

    @Inject
    public ProducerRegistry(EventDispatcher dispatcher,
                            @ExtraBinding EventDispatcher extraDispatcher,
                            @ProducerQualifier Set<Producer> producers) {
        this.dispatcher = dispatcher;
        this.extraDispatcher = extraDispatcher;
        this.producers = producers;

        for (Producer producer : producers) {
            dispatcher.add(producer);
            extraDispatcher.add(producer);
        }

        dispatcher.add(this);
    }

    @Subscribe
    public void onDisconnected(DisconnectedEvent e) {
        dispatcher.remove(this);

        for (Producer producer : producers) {
            dispatcher.remove(producer);
            extraDispatcher.remove(producer);
        }
    }

}
