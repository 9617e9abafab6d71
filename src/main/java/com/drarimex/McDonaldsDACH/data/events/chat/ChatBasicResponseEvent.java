package com.drarimex.McDonaldsDACH.data.events.chat;

import com.drarimex.McDonaldsDACH.data.api.pojo.ChatBasicResponse;

/**
 * Posted by ChatServiceManager with the reply of ChatCreateBasicEvent; response is null when the
 * server answered with an error status.
 */
public class ChatBasicResponseEvent {
    public final ChatBasicResponse response;

    public ChatBasicResponseEvent(ChatBasicResponse response) {
        this.response = response;
    }
}
