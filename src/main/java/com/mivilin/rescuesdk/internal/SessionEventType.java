/*
 * Three levels, each tied to the constructor of a BaseEvent type.
 */
package com.mivilin.rescuesdk.internal;

import com.annimon.stream.function.Supplier;

public enum SessionEventType {
    LOW(AbstractStatusEvent::new),
    MEDIUM(NoOpErrorHandler::new),
    HIGH(DefaultSessionCommand::new);

    final Supplier<BaseEvent> supplier;

    SessionEventType(Supplier<BaseEvent> supplier) {
        this.supplier = supplier;
    }

    /**
     * Calls the supplier each time, so every call returns a new event object.
     */
    public BaseEvent asEvent() {
        return supplier.get();
    }

}
