/*
 * A callback that, each time it is called, sends one freshly built Heartbeat payload through the
 * injected Controller; two senders are equal when their controllers are equal.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;

import belsaTro.Heartbeat;
import belsaTro.Payload;

public final class HeartbeatSender implements Callback2 {
    private final Controller controller;

    @Inject
    public HeartbeatSender(Controller controller) {
        this.controller = controller;
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(o != null && this.getClass() == o.getClass()) {
            HeartbeatSender that = (HeartbeatSender)o;
            // The controller comparison is null-safe, matching hashCode's 0 for a null controller.
            return this.controller != null?this.controller.equals(that.controller):that.controller == null;
        } else {
            return false;
        }
    }

    @Override
    public void call() {
        this.controller.send(Payload.asPayload(new Heartbeat.Builder()));
    }

    @Override
    public int hashCode() {
        return this.controller != null?this.controller.hashCode():0;
    }
}
