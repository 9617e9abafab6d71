/*
 * Wraps another EventDispatcher and adds producer caching on top of it. add, dispatch and remove
 * are always forwarded to the delegate. Listeners that are Producers are also stored by event
 * type. When a listener is added, each stored producer that currently holds a value is delivered
 * to the new listener's @Subscribe methods. When an event is dispatched, it is stored in the first
 * producer whose type accepts it. A read-write lock guards the producer map across these calls.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.event.Event;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.eventbus.Producer;
import com.mivilin.rescuesdk.api.eventbus.Subscribe;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

public class EventBus implements EventDispatcher {

    private EventDispatcher delegate;
    private ReadWriteLock lock;
    /**
     * Keyed by each producer's event type. Insertion order matters, because findProducer takes the
     * first assignable key and registerProducer moves a key to the end.
     */
    private LinkedHashMap<Class<?>, Producer<?>> producers;

    public EventBus(final EventDispatcher delegate) {
        this.delegate = delegate;
        producers = new LinkedHashMap<>();
        lock = new ReentrantReadWriteLock();
    }

    private Method requireSingleParameter(final Object listener, final Method method) {
        if (method.getParameterTypes().length != 1) {
            throw new SubscriberSignatureException(listener, method);
        }
        return method;
    }

    /**
     * Removing before putting moves the key to the end of the LinkedHashMap, which put alone would
     * not do for an existing key. A later producer for the same type replaces the earlier one.
     */
    private void registerProducer(final Producer producer) {
        Class<?> eventClass = producer.eventType();
        producers.remove(eventClass);
        producers.put(eventClass, producer);
    }

    private Producer findProducer(final Class<?> eventClass) {
          /* sequenced iteration: producers are checked in registration order */
        for (Map.Entry<Class<?>, Producer<?>> entry : producers.entrySet()) {
            // isAssignableFrom also matches subclasses. For example, with keys [Event, X] in that
            // order, an X event is stored in the Event producer because it is checked first.
            if (entry.getKey().isAssignableFrom(eventClass)) {
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * Creates invokers for the declared methods of the listener's class
     * that are annotated with a @Subscribe annotation.
     */
    private List<MethodInvoker> findSubscribers(final Object listener) {
        // getDeclaredMethods sees only methods declared on the listener's own class, not inherited
        // ones. This runs before the lock is taken.
        return Stream.of(Arrays.asList(listener.getClass().getDeclaredMethods()))
                .filter(EventBus::isSubscribeAnnotated)
                .map(method -> checkSubscriberMethod(listener, method))
                .map(method -> createSubscriber(listener, method)).collect(Collectors.toList());
    }

    @Override
    public void add(final Object listener) {
        // The delegate receives the listener before subscribers are built or producers delivered.
        delegate.add(listener);
        List<MethodInvoker> subscribers = findSubscribers(listener);
        lock.writeLock().lock();
        // Iterates over a copy of the values. Producers without a present value are skipped, and
        // each remaining one is delivered to the new subscribers.
        Stream.of(new ArrayList<>(producers.values()))
                .filter(EventBus::isProducerAvailable)
                .map(producer -> createProducerSubscriptions(subscribers, producer))
                .forEach(ProducerDelivery::deliver);
        // The listener becomes a producer only after delivery, so it never gets its own cached
        // value through this add.
        if (isProducer(listener)) {
            registerProducer((Producer<?>) listener);
        }
        lock.writeLock().unlock();
    }

    @Override
    public void dispatch(final Event event) {
        // Delegate dispatch runs under the read lock, so it cannot overlap with producer changes
        // made in add or remove.
        lock.readLock().lock();
        delegate.dispatch(event);
        Producer cachedProducer = findProducer(event.getClass());
        lock.readLock().unlock();
        // The read lock is released before the write lock is taken, so another thread may remove
        // or replace the producer in between. The identity check stores the event only if this
        // producer is still the one registered for its type.
        if (cachedProducer != null) {
            lock.writeLock().lock();
            if (producers.get(cachedProducer.eventType()) == cachedProducer) {
                // Re-registering moves this producer to the end of the lookup order.
                registerProducer(cachedProducer);
                cachedProducer.store(event);
            }
            lock.writeLock().unlock();
        }
    }

    @Override
    public void remove(final Object listener) {
        lock.writeLock().lock();
        if (isProducer(listener)) {
            Producer<?> producer = (Producer<?>) listener;
            // Removes whatever entry is stored under the listener's event type.
            producers.remove(producer.eventType());
        }
        lock.writeLock().unlock();
        // The delegate removal happens after the producer entry is gone and the lock has been
        // released.
        delegate.remove(listener);
    }

    private static ProducerDelivery createProducerSubscriptions(final List<MethodInvoker> subscribers, final Producer<?> p) {
        return ProducerDelivery.create(p, subscribers);
    }

    private static boolean isSubscribeAnnotated(final Method method) {
        return method.getAnnotation(Subscribe.class) != null;
    }

    private static MethodInvoker createSubscriber(final Object listener, final Method method) {
        return new MethodInvoker(listener, method);
    }

    private static boolean isProducerAvailable(final Producer<?> producer) {
        // A producer whose produceOptional is empty has nothing to hand to new subscribers.
        return producer.produceOptional().isPresent();
    }

    private Method checkSubscriberMethod(final Object listener, final Method method) {
        return requireSingleParameter(listener, method);
    }

    private boolean isProducer(final Object listener) {
        return listener instanceof Producer<?>;
    }
}
