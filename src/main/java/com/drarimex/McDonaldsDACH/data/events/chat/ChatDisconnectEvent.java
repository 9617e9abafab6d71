package com.drarimex.McDonaldsDACH.data.events.chat;

/**
 * Asks ChatServiceManager for the request that ends the chat.
 */
public class ChatDisconnectEvent {
    public final String serviceId;
    public final boolean verbose;

    public ChatDisconnectEvent(String serviceId, boolean verbose) {
        this.serviceId = serviceId;
        this.verbose = verbose;
    }
}
