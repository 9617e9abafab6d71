/*
 * A visitor that turns each visited nick message into a TechnicianEvent for its technician and
 * dispatches it on the injected dispatcher.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;

class EventForwarder implements Visitor {

    private final EventDispatcher dispatcher;

    EventForwarder(EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void visit(NameProvider message) {
        // The visited message must be a NickMessage, or this cast throws ClassCastException.
        forward((NickMessage) message);
    }

    public void forward(NickMessage messsage) {
        dispatcher.dispatch(new TechnicianEvent(messsage.getTechnician()));
    }

}
