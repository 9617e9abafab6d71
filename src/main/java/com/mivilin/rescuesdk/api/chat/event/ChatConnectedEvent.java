package com.mivilin.rescuesdk.api.chat.event;

import com.mivilin.rescuesdk.api.chat.ChatClient;

/**
 * This event signifies that the chat connection is up; the chat client it carries sends messages to the technician.
 *
 * @see ChatDisconnectedEvent
 */
public final class ChatConnectedEvent extends ChatConnectionStateEvent {
    private final ChatClient chatClient;

    public ChatConnectedEvent(ChatClient chatClient) {
        this.chatClient = chatClient;
    }

    /**
     * @return the client to send chat messages with
     */
    public ChatClient getChatClient() {
        return chatClient;
    }
}
