package com.drarimex.McDonaldsDACH.data.events.chat;

import java.util.Map;

/**
 * Asks ChatServiceManager to create a basic chat service; params are the business data sent with
 * it.
 */
public class ChatCreateBasicEvent {
    public final boolean verbose;
    public final Map<String, String> params;

    public ChatCreateBasicEvent(boolean verbose, Map<String, String> params) {
        this.verbose = verbose;
        this.params = params;
    }
}
