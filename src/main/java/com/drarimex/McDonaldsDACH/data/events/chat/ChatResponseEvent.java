package com.drarimex.McDonaldsDACH.data.events.chat;

import com.drarimex.McDonaldsDACH.data.api.pojo.ChatResponse;

/**
 * Posted by ChatServiceManager with the reply of a chat request. response is null when the server
 * answered with an error status.
 */
public class ChatResponseEvent {
    public enum ChatRequestType {
        START,
        SEND,
        REFRESH,
        START_TYPING,
        STOP_TYPING,
        DISCONNECT
    }

    public final ChatResponse response;
    public final ChatRequestType requestType;

    public ChatResponseEvent(ChatResponse response, ChatRequestType requestType) {
        this.response = response;
        this.requestType = requestType;
    }
}
