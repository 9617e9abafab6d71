package com.mivilin.rescuesdk.api.chat.event;

import com.mivilin.rescuesdk.internal.InternalEvent;

/**
 * This event signals that a chat message of the local user was sent.
 */
public final class LocalChatMessageEvent extends InternalEvent {
    private final String message;

    public LocalChatMessageEvent(String message) {
        this.message = message;
    }

    /**
     * Returns the text of the message.
     */
    public String getMessage() {
        return message;
    }
}
