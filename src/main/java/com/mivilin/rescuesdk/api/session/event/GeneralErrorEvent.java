package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.session.Session;

/**
 * This event signifies an error that has no event of its own.
 */
public class GeneralErrorEvent extends ConnectionErrorEvent {
    private final String message;

    public GeneralErrorEvent(Session session, String message) {
        super(session);
        this.message = message;
    }

    /**
     * @return the description of the error
     */
    public String getMessage() {
        return message;
    }
}
