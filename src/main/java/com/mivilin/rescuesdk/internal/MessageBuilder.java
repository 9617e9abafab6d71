/*
 * Builds a FlatBuffers message that wraps one payload with a sequence id, fixed sender and
 * receiver participants and the current time, then reads it back as a Message.
 */
package com.mivilin.rescuesdk.internal;

import com.google.flatbuffers.FlatBufferBuilder;

import java.nio.ByteBuffer;

import belsaTro.Message;
import belsaTro.Participant;
import belsaTro.Payload;

public class MessageBuilder implements MessageFactory {
    @Override
    public Message createMessage(long sequenceId, Payload payload) {
        // Capacity 1 is only the starting size; the builder grows as data is added.
        final FlatBufferBuilder fbb = new FlatBufferBuilder(1);

        Participant.Builder participant1 = new Participant.Builder()
                .name("from")
                .id("2")
                .type((byte) 1);

        Participant.createParticipant(fbb, fbb.createString("from"),
                fbb.createString("2"),
                (byte) 1);


        Participant.Builder participant2 = new Participant.Builder()
                .name("to")
                .id("3")
                .type((byte) 2);

        // The timestamp is read on each call, so two messages built from the same arguments still
        // differ.
        Message.Builder build = new Message.Builder()
                .from(participant1)
                .to(participant2)
                .timestamp(System.currentTimeMillis())
                .payload(payload)
                .sequenceId(sequenceId);

        Message.finishMessageBuffer(fbb, build.build(fbb));

        // sizedByteArray returns only the finished bytes, and the returned Message reads from that
        // array through the wrapped ByteBuffer.
        byte[] messageBytes = fbb.sizedByteArray();

        return Message.getRootAsMessage(ByteBuffer.wrap(messageBytes));
    }
}
