/*
 * Sits between a byte-level MessageChannel transport and the rest of the SDK. Incoming bytes are
 * decoded, handed to the tracker, then offered to each registered payload visitor. An outgoing
 * payload is wrapped with the tracker's last activity time, encoded, recorded with the tracker and
 * written to the transport, and then every listener callback runs. The constructor registers this
 * object as the transport's receiver.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import belsaTro.Message;
import belsaTro.Payload;
import com.annimon.stream.Stream;

public class RescueMessageChannel implements Controller {

    private final MessageChannel transport;
    private final MessageChannel2 messageTracker;
    private final PayloadEncoder codec;
    private final MessageDecoder parser;
    private final Set<Payload.Visitor> visitors;
    private final MessageFactory messageFactory;
    private final Set<Callback3> listeners;

    @Inject
    public RescueMessageChannel(MessageChannel2.Factory channelFactory, PayloadEncoder codec, MessageDecoder parser, MessageFactory messageFactory, @Assisted MessageChannel transport) {
        this.transport = transport;
        this.messageTracker = channelFactory.create(this);
        this.codec = codec;
        this.parser = parser;
        this.messageFactory = messageFactory;
        // A concurrent set, so visitors can be added or removed while receive iterates over it
        // without a ConcurrentModificationException.
        visitors = Collections.newSetFromMap(new ConcurrentHashMap<>());
        listeners = new HashSet<>();
        // Registering as receiver after all fields are assigned means bytes delivered to receive
        // find every field already set.
        transport.setReceiver(this);
    }

    @Override
    public void receive(ByteBuffer bytes) {
        Message message = parser.decode(bytes);
        logMessage("received", message);
        messageTracker.send(message);

        for (final Payload.Visitor visitor : visitors) {
            message.acceptPayloadVisitor(visitor);
        }
    }

    @Override
    public void send(Payload payload) {
        // When the transport is closed the payload is dropped: nothing is encoded, tracked,
        // written or signalled to listeners.
        if (transport.isOpen()) {
            long sessionActivityTimestamp = messageTracker.getLastActivityTime();
            Message message = messageFactory.createMessage(sessionActivityTimestamp, payload);
            byte[] bytes = codec.encode(message);
            // The message is recorded with the tracker before its bytes are written, so the
            // tracker holds it even if sendBytes throws.
            messageTracker.receive(message);
            transport.sendBytes(bytes);
            Stream.of(listeners).forEach(Callback3::execute);
            logMessage("sent", message);
        }
    }

    private static void logMessage(String description, Message message) {
        // Logging is disabled.
    }

    @Override
    public Set<Payload.Visitor> getVisitors() {
        return visitors;
    }

    @Override
    public void start() {
        // start removes every visitor, so visitors added before start are lost and must be added
        // again afterwards.
        visitors.clear();
    }

    @Override
    public Set<Callback3> getListeners() {
        return listeners;
    }
}
