/*
 * A Connection that takes prioritized packets through send, with separate flush and start calls.
 * ChannelException is the IOException that send declares, and ChannelFactory builds a SessionPump
 * from an output channel, a session id and a channel collection.
 */
package com.mivilin.rescuesdk.internal;

import java.io.IOException;
import java.util.Collection;

public interface MessageChannel3 extends Connection {

    void send(PrioritizedPacket packet) throws ChannelException;

    void flush();

    void start();

    class ChannelException extends IOException {
    }

    interface ChannelFactory {
        SessionPump create(OutputChannel channel, String sessionId, Collection<MessageChannel4> channelCollection);
    }
}
