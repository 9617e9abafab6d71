/*
 * Connection state. Its task reports the remote config's websocket URL to a listener as the
 * session id, and its disconnect reports a user-initiated close to that same listener.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;

class SendPayloadTask extends AbstractNoOpConnection {

    private final SessionManager session;
    private final RemoteSessionConfig payloadSource;
    private final EventDispatcher eventDispatcher;
    private SessionStateListener scheduler;

    public SendPayloadTask(SessionManager session, RemoteSessionConfig payloadSource, SessionStateListener scheduler, EventDispatcher eventDispatcher) {
        this.session = session;
        this.payloadSource = payloadSource;
        this.eventDispatcher = eventDispatcher;
        this.scheduler = scheduler;
    }

    private void sendPayload() {
        scheduler.onSessionId(payloadSource.getWebsocketUrl());
    }

    @Override
    public Runnable createTask() {
        // The URL is read each time the returned runnable runs, not when the task is created.
        return () -> sendPayload();
    }

    @Override
    public void disconnect() {
        // Disconnect only notifies the listener; no other work is done here.
        scheduler.onClosedByUser();
    }
}
