package com.mivilin.rescuesdk.api.chat.event;

import com.mivilin.rescuesdk.api.event.StringNotAvailable;
import com.mivilin.rescuesdk.internal.InternalEvent;

/**
 * This event signifies that the technician stopped typing in the chat window.
 *
 * @see TechnicianTypingEvent
 */
@StringNotAvailable
public final class TechnicianTypingStoppedEvent extends InternalEvent {
}
