package com.mivilin.rescuesdk.api.chat.event;

import com.mivilin.rescuesdk.api.event.StringNotAvailable;

/**
 * This event signifies that the chat connection is closed; the chat client of the earlier
 * {@link ChatConnectedEvent} can no longer be used.
 */
@StringNotAvailable
public final class ChatDisconnectedEvent extends ChatConnectionStateEvent {
}
