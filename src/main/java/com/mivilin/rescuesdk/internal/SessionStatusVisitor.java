/*
 * Turns session status payloads into calls on one SessionStateListener, with each overridden visit
 * method mapping one payload type to one callback. Only PickedUp passes its payload on. Payload
 * types not overridden here get Payload.Visitor's own behaviour.
 */
package com.mivilin.rescuesdk.internal;

import belsaTro.ClientConnectAccepted;
import belsaTro.ClientConnectRejected;
import belsaTro.ClientReconnectAccepted;
import belsaTro.ClientReconnectRejected;
import belsaTro.Ended;
import belsaTro.Payload;
import belsaTro.PickedUp;
import belsaTro.PutOnTechnicalHold;
import belsaTro.TakeOffTechnicalHold;

public class SessionStatusVisitor extends Payload.Visitor {

    final SessionStateListener handler;

    public SessionStatusVisitor(SessionStateListener handler) {
        this.handler = handler;
    }

    @Override
    public void visitClientConnectAccepted(final ClientConnectAccepted payload) {
        handler.onWaiting();
    }

    @Override
    public void visitClientConnectRejected(final ClientConnectRejected payload) {
        // Rejected connects and rejected reconnects go to two different callbacks, onRetryClosed
        // and onRetryClosedAgain.
        handler.onRetryClosed();
    }

    @Override
    public void visitClientReconnectAccepted(ClientReconnectAccepted payload) {
        handler.onReconnecting();
    }

    @Override
    public void visitClientReconnectRejected(ClientReconnectRejected payload) {
        handler.onRetryClosedAgain();
    }

    @Override
    public void visitEnded(final Ended payload) {
        handler.onClosedByTech();
    }

    @Override
    public void visitPickedUp(PickedUp payload) {
        handler.onPickedUp(payload);
    }

    @Override
    public void visitPutOnTechnicalHold(PutOnTechnicalHold payload) {
        // Being put on technical hold maps to onWaitingAgain, and being taken off it maps to
        // onTechJoined.
        handler.onWaitingAgain();
    }

    @Override
    public void visitTakeOffTechnicalHold(TakeOffTechnicalHold payload) {
        handler.onTechJoined();
    }
}
