package com.mivilin.rescuesdk.api.eventbus;

import com.annimon.stream.Optional;

/**
 * Producer can be used to store the most recent value of some event, so later it can be acquired on demand.
 *
 * @param <EventType>the type to store
 */
public final class Producer<EventType> {
    private Class<EventType> eventType;
    /**
     * Holds only the latest value, and each store() overwrites it. It is null until the first
     * store().
     */
    private EventType lastEvent;

    private Producer(Class<EventType> eventType) {
        this.eventType = eventType;
    }

    /**
     * Creates a {@code Producer} for the given class
     *
     * @param eventClass the class the producer accepts
     * @param <T>      the type of the contained values
     * @return the just created producer instance
     */
    public static <T> Producer<T> forClass(Class<T> eventClass) {
        return new Producer<T>(eventClass);
    }

    /**
     * @return the contained value's type
     */
    public Class<EventType> eventType() {
        return eventType;
    }

    public EventType produce() {
        // Returns null if nothing has been stored yet.
        return lastEvent;
    }

    public Optional<EventType> produceOptional() {
        return Optional.ofNullable(lastEvent);
    }

    /**
     * Null is accepted and replaces the held value.
     */
    public void store(EventType data) {
        lastEvent = data;
    }
}
