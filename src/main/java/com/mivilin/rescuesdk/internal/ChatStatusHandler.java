/*
 * Reacts to chat status messages that arrive through the Visitor interface. An enabled status
 * builds a new ChatClientImpl, announces it with ChatConnectedEvent and then subscribes it to the
 * dispatcher. A disabled status only dispatches ChatDisconnectedEvent.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.chat.event.ChatConnectedEvent;
import com.mivilin.rescuesdk.api.chat.event.ChatDisconnectedEvent;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;

class ChatStatusHandler implements Visitor {
    private final SessionHandler chatService;
    private final EventDispatcher dispatcher;

    ChatStatusHandler(SessionHandler chatService, EventDispatcher dispatcher){
        this.chatService = chatService;
        this.dispatcher = dispatcher;
    }

    @Override
    public void visit(NameProvider provider) {
        // Any provider that is not a ManualChatMessage fails here with ClassCastException.
        handleStatus((ManualChatMessage)provider);
    }

    public void handleStatus(ManualChatMessage statusMessage) {
        if (statusMessage.isEnabled()) {
            // Each enabled message produces a separate client with its own UptimeClock.
            ChatClientImpl chat = new ChatClientImpl(chatService, dispatcher, new UptimeClock());

            dispatcher.dispatch(
                new ChatConnectedEvent(
                    chat
                )
            );
            dispatcher.add(chat);
        } else {
            dispatcher.dispatch(
                new ChatDisconnectedEvent()
            );
        }
    }
}
