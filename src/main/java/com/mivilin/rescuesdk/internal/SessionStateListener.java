package com.mivilin.rescuesdk.internal;

import belsaTro.PickedUp;

/**
 * The websocket session as its states change: the connection is opened with the session id (the
 * websocket URL), the status payloads of the technician's side arrive, and the user closes it.
 * SessionStatusVisitor turns the status payloads into these calls.
 */
public interface SessionStateListener {
    void onSessionId(String sessionId);

    void onWaiting();

    void onClosedByTech();

    void onTechJoined();

    void onPickedUp(PickedUp payload);

    void onClosedByUser();

    void onReconnecting();

    void onRetryClosed();

    void onWaitingAgain();

    void onRetryClosedAgain();
}
