package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.mivilin.rescuesdk.api.chat.event.RemoteChatMessageEvent;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;

/**
 * Turns each chat message of the technician into a RemoteChatMessageEvent.
 */
class ChatMessageHandler implements Visitor<TextMessage> {
    private final EventDispatcher dispatcher;

    @Inject
    ChatMessageHandler(EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void visit(TextMessage message) {
        dispatcher.dispatch(new RemoteChatMessageEvent(message.getText()));
    }
}
