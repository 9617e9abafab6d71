package com.mivilin.rescuesdk.api.chat.event;

import com.mivilin.rescuesdk.internal.InternalEvent;

/**
 * This event signals that the technician has sent a chat message.
 */
public final class RemoteChatMessageEvent extends InternalEvent {
    private final String message;

    public RemoteChatMessageEvent(String message) {
        this.message = message;
    }

    /**
     * Returns the text of the message.
     */
    public String getMessage() {
        return message;
    }
}
