package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.session.Session;

/**
 * This event signifies that the session has disconnected due to an error.
 */
public final class NetworkErrorEvent extends ConnectionErrorEvent {

    /**
     * Must not be null, because getMessage() dereferences it.
     */
    private final Exception cause;

    public NetworkErrorEvent(Session session, Exception cause) {
        super(session);
        this.cause = cause;
    }

    /**
     * Returns the short message of the exception that caused this error event.
     *
     * <p>If the original exceptions message is present, the result will be "Error: {exception name} {original message}".
     * Otherwise the result will be "Error: {exception name}".
     *
     * @return the short message.
     */
    public String getMessage() {
        // Uses the simple class name, so no package appears. An IOException with message "timeout"
        // gives "Error: IOException timeout". With a null message it gives "Error: IOException".
        String name = cause.getClass().getSimpleName();
        String msg = cause.getMessage();
        if (msg != null) {
            return String.format("Error: %s %s", name, msg);
        } else {
            return String.format("Error: %s", name);
        }
    }

    /**
     * Returns the exception instance that caused this event
     *
     * @return the exception instance that caused the event
     */
    public Exception getCause() {
        return cause;
    }
}
