/*
 * Message channel contract with last-activity and pending-count queries, plus a factory that
 * builds a channel for a Controller.
 */
package com.mivilin.rescuesdk.internal;

import belsaTro.Message;

public interface MessageChannel2 {
    void receive(Message message);

    void send(Message message);

    void reset();

    long getLastActivityTime();

    int getPendingCount();

    public interface Factory {
        MessageChannel2 create(Controller controller);
    }
}
