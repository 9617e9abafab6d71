package com.mivilin.rescuesdk.api.chat.event;

import com.mivilin.rescuesdk.api.event.StringNotAvailable;
import com.mivilin.rescuesdk.internal.InternalEvent;

/**
 * This event signifies a connection state change of the chat connection.
 */
@StringNotAvailable
public class ChatConnectionStateEvent extends InternalEvent {
}
