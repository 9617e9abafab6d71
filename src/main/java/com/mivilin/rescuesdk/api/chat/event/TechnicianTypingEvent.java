package com.mivilin.rescuesdk.api.chat.event;

import com.mivilin.rescuesdk.internal.InternalEvent;

/**
 * This event signals that the technician is typing in the chat window.
 *
 * @see TechnicianTypingStoppedEvent
 */
public final class TechnicianTypingEvent extends InternalEvent {

}
