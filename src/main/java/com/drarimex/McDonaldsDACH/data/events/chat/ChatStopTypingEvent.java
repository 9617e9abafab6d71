package com.drarimex.McDonaldsDACH.data.events.chat;

/**
 * Asks ChatServiceManager for the request that tells the agent that the user stopped typing.
 */
public class ChatStopTypingEvent {
    public final String serviceId;
    public final boolean verbose;

    public ChatStopTypingEvent(String serviceId, boolean verbose) {
        this.serviceId = serviceId;
        this.verbose = verbose;
    }
}
