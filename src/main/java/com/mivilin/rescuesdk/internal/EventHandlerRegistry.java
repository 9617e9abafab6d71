/*
 * Builds, for one session handler, a map from incoming message class to the visitor that handles
 * it. A fresh map is made on each call so that its visitors are bound to that handler.
 * OptionsMessage gets an immediate reply, while ManualChatMessage and ChatStartMessage go to
 * handlers that also receive the event dispatcher.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;

import java.util.HashMap;
import java.util.Map;

class EventHandlerRegistry implements MessageHandlerProvider {
    private final EventDispatcher eventDispatcher;

    @Inject
    EventHandlerRegistry(EventDispatcher eventDispatcher) {
        this.eventDispatcher = eventDispatcher;
    }

    @Override
    public Map<Class<? extends NameProvider>, Visitor<? extends NameProvider>> handlersFor(SessionHandler sessionHandler) {
        Map<Class<? extends NameProvider>, Visitor<? extends NameProvider>> orderHandlers = new HashMap<>();
        // The reply ignores the received message's content and always sends a new
        // DefaultPayloadMessage.
        orderHandlers.put(OptionsMessage.class, message -> sendCloseMessage(sessionHandler, message));
        orderHandlers.put(ManualChatMessage.class, new ChatStatusHandler(sessionHandler, this.eventDispatcher));
        orderHandlers.put(ChatStartMessage.class, new ChatConnectedHandler(sessionHandler, this.eventDispatcher));
        return orderHandlers;
    }

    private static void sendCloseMessage(SessionHandler sessionHandler, NameProvider message) {
        sessionHandler.send(new DefaultPayloadMessage());
    }
}
