/*
 * Matches acknowledgements against the sequence ids of outgoing messages in first-in, first-out
 * order, and answers other messages with acknowledgements. receive appends the sequence id of each
 * non-acknowledgement message to pendingSequences. send either checks an incoming acknowledgement
 * against the head of that queue or builds an acknowledgement through the sender. A mismatch at
 * the head, or an empty queue, runs the resender task. reset clears the queue and the counter
 * together.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicLong;

import belsaTro.Acknowledgement;
import belsaTro.Message;
import belsaTro.Payload;

public class AcknowledgementTracker implements MessageChannel2 {

    /**
     * Sequence ids still awaiting an acknowledgement, oldest first; only the head is ever
     * compared.
     */
    private Queue<Long> pendingSequences = new LinkedList<>();
    private final Task resender;
    private final Controller sender;
    private long sentCount;

    @Inject
    public AcknowledgementTracker(final Task resender, @Assisted final Controller sender) {
        this.resender = resender;
        this.sender = sender;
    }

    private void handleAcknowledgement(final Message msg) {
        // Stays 0 if the visitor is never called with an acknowledgement payload.
        final AtomicLong ackSequenceNumber = new AtomicLong();
        msg.acceptPayloadVisitor(new Payload.Visitor() {
            @Override
            public void visitAcknowledgement(final Acknowledgement a) {
                ackSequenceNumber.set(a.sequenceId());
            }
        });
        final Long seq = pendingSequences.peek();
        // Example: with pending [5, 6], ack 5 pops the head and leaves [6]; ack 7 leaves the queue
        // untouched and runs the resender.
        if (seq != null && ackSequenceNumber.get() == seq) {
            pendingSequences.remove();
        } else {
            resender.execute();
        }
    }

    private void sendAcknowledgement(final Message msg) {
        if (msg.payloadType() != Payload.Acknowledgement) {
            final long sqn = msg.sequenceId();
            final Payload p = Payload.asPayload(new Acknowledgement.Builder().sequenceId(sqn));
            sender.send(p);
        }
    }

    @Override
    public void send(final Message msg) {
        if (msg.payloadType() == Payload.Acknowledgement) {
            handleAcknowledgement(msg);
        } else {
            sendAcknowledgement(msg);
        }
    }

    @Override
    public void receive(final Message msg) {
        // Counts every call, acknowledgements included; getLastActivityTime returns this count and
        // reset sets it back to 0.
        sentCount++;
        if (Payload.Acknowledgement != msg.payloadType()) {
            pendingSequences.add(msg.sequenceId());
        }
    }

    @Override
    public void reset() {
        pendingSequences.clear();
        sentCount = 0;
    }

    @Override
    public long getLastActivityTime() {
        return sentCount;
    }

    @Override
    public int getPendingCount() {
        return pendingSequences.size();
    }
}
