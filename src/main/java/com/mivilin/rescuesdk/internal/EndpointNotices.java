package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;

import java.nio.ByteBuffer;
import java.util.Base64;

import belsaTro.Message;
import belsaTro.Payload;
import belsaTro.VideoStreamFrozen;
import belsaTro.VideoStreamUnfrozen;

/**
 * The endpoint messages that SessionStateApplier sends the technician's console on the websocket
 * path: a belsaTro Message, Base64-encoded as ByteKeyLoader reads the console's. Freezing
 * (getCompany) and unfreezing (getEmail) have one; muting and unmuting (getName, getPhone) have
 * none in the protocol, so those give null.
 */
public class EndpointNotices implements ContactInfo {
    private final MessageFactory messageFactory;

    @Inject
    public EndpointNotices(MessageFactory messageFactory) {
        this.messageFactory = messageFactory;
    }

    private String encode(Payload payload) {
        ByteBuffer buffer = messageFactory.createMessage(0, payload).getByteBuffer();
        byte[] bytes = new byte[buffer.remaining()];
        buffer.duplicate().get(bytes);
        return Base64.getEncoder().encodeToString(bytes);
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getPhone() {
        return null;
    }

    @Override
    public String getCompany() {
        return encode(Payload.asPayload(new VideoStreamFrozen.Builder()));
    }

    @Override
    public String getEmail() {
        return encode(Payload.asPayload(new VideoStreamUnfrozen.Builder()));
    }
}
