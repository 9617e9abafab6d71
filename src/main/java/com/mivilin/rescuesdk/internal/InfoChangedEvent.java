package com.mivilin.rescuesdk.internal;

/**
 * A new session descriptor arrived for the session.
 */
public class InfoChangedEvent extends InternalEvent {
    public final SessionManager session;
    public final RemoteSessionConfig info;

    public InfoChangedEvent(SessionManager session, RemoteSessionConfig info) {
        this.session = session;
        this.info = info;
    }
}
