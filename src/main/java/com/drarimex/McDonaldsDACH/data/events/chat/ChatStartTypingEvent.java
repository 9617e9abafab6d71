package com.drarimex.McDonaldsDACH.data.events.chat;

/**
 * Asks ChatServiceManager for the request that tells the agent that the user started typing.
 */
public class ChatStartTypingEvent {
    public final String serviceId;
    public final boolean verbose;

    public ChatStartTypingEvent(String serviceId, boolean verbose) {
        this.serviceId = serviceId;
        this.verbose = verbose;
    }
}
