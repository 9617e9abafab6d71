package com.mivilin.rescuesdk.api.chat;

/**
 * Sends chat messages to the technician. Delivered by {@code ChatConnectedEvent}.
 */
public interface ChatClient {

    /**
     * Sends a chat message to the technician.
     *
     * @param message the text of the message
     */
    void sendMessage(String message);

    /**
     * Tells the technician that the user is typing.
     */
    void sendTyping();
}
