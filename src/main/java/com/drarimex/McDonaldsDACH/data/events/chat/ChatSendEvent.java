package com.drarimex.McDonaldsDACH.data.events.chat;

/**
 * Asks ChatServiceManager to send a message in a chat.
 */
public class ChatSendEvent {
    public final String serviceId;
    public final String message;
    public final boolean verbose;

    public ChatSendEvent(String serviceId, String message, boolean verbose) {
        this.serviceId = serviceId;
        this.message = message;
        this.verbose = verbose;
    }
}
