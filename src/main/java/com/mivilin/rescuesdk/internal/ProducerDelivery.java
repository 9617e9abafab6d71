package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.eventbus.Producer;

import java.util.List;

/**
 * Hands a producer's stored event to the subscribers that accept it, as EventBus does for a
 * listener added after the event was dispatched.
 */
class ProducerDelivery {
    private final Producer<?> producer;
    private final List<MethodInvoker> subscribers;

    private ProducerDelivery(Producer<?> producer, List<MethodInvoker> subscribers) {
        this.producer = producer;
        this.subscribers = subscribers;
    }

    static ProducerDelivery create(Producer<?> producer, List<MethodInvoker> subscribers) {
        return new ProducerDelivery(producer, subscribers);
    }

    /**
     * Each subscriber whose parameter type accepts the stored event gets it once. Nothing happens
     * while the producer holds no event.
     */
    void deliver() {
        Object event = producer.produce();
        if (event == null) {
            return;
        }
        for (MethodInvoker subscriber : subscribers) {
            if (subscriber.getParameterType().isAssignableFrom(event.getClass())) {
                subscriber.invoke(event);
            }
        }
    }
}
