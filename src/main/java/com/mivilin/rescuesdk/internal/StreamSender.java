/*
 * Writes queued video packets to an output stream until a shared stop flag is set. Producers call
 * enqueue, which throws once the sender has stopped. onStart polls the queue, writes each packet
 * after an 8-byte header, flushes, and restarts the heartbeat. A write failure or any other
 * exception sets the stop flag, and on leaving the loop the SenderCallback is told that sending
 * has finished. The AtomicBoolean comes from the creator, so other holders can stop this sender or
 * see that it stopped.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;

public class StreamSender implements OnceRunner.RunListener {
    private final Logger logger;
    private final Heartbeat2 listener;
    private final String name; /* Name for identifying logs */
    private final OrderedBlockingQueue<PrioritizedPacket> pending;
    /**
     * Setting this from any thread ends the send loop within about one poll timeout.
     */
    private final AtomicBoolean stopped; /* Polled to check if stopped */
    private final SenderCallback callback;
    private final ElapsedListener progress;
    private final OutputStream stream; /* Output stream to send to */

    public interface Factory {
        StreamSender create(@Assisted AtomicBoolean stopped, @Assisted OutputStream stream, @Assisted Heartbeat2 listener, @Assisted SenderCallback callback, @Assisted String name);
    }

    @Inject
    public StreamSender(ElapsedListener progress, @Assisted AtomicBoolean stopped, @Assisted OutputStream stream, @Assisted Heartbeat2 listener, @Assisted SenderCallback callback, @Assisted String name) {
        logger = InternalLoggerFactory.forClass(getClass());
        this.name = name + "Sender";
        this.pending = new OrderedBlockingQueue<>();
        this.stopped = stopped;
        this.stream = stream;
        this.listener = listener;
        this.progress = progress;
        this.callback = callback;
    }

    @Override
    public void onStart() {
        // Block polling for requests to process or until stopped
        try {
            // The poll below waits at most one second, so the flag is rechecked at least that
            // often even when nothing is queued.
            while (!stopped.get()) {
                VideoPacket packet = poll();
                if (packet != null) {
                    try {
                        // The header is two little-endian 32-bit ints, channel id then payload
                        // length. For example, channel 3 with 10 bytes gives 03 00 00 00 0A 00 00
                        // 00, followed by the 10 data bytes.
                        ByteBuffer buf = ByteBuffer.allocate(8);
                        buf.order(ByteOrder.LITTLE_ENDIAN);
                        buf.putInt(packet.getChannelId());
                        buf.putInt(packet.getLength());
                        stream.write(buf.array());
                        stream.write(packet.getData(), packet.getOffset(), packet.getLength());
                        stream.flush();
                        // The heartbeat is started again after each packet that was written and
                        // flushed.
                        listener.start();
                    } catch (IOException e) {
                        logger.debug("[{}] Failed to write stream: {}", name, e);
                        stopped.set(true);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Any other exception, including an interruption while polling, stops the sender
            // without rethrowing, so finish below still runs.
            stopped.set(true);
        }
        logger.trace("[{}] Finished writing to stream.", name);

        finish();
    }

    /**
     * Throws ChannelException once the stop flag is set, whether the sender stopped itself or the
     * flag was set from outside.
     */
    public void enqueue(PrioritizedPacket packet) throws MessageChannel3.ChannelException {
        if (stopped.get()) {
            throw new MessageChannel3.ChannelException();
        }
        pending.offerValue(packet);
    }

    /**
     * Loops without waiting while packets remain queued, reporting a counter that rises by one per
     * pass and stays at 100; three passes report 1, 2, 3. It returns once the queue is empty or
     * the sender stops.
     */
    public void reportProgress() {
        int progressIndicator = 0;
        while (hasPending()) {
            if (!stopped.get()) {
                if (progressIndicator < 100) {
                    progressIndicator++;
                }
                progress.onElapsed(progressIndicator);
            } else {
                break;
            }
        }
    }

    /**
     * Take the next element from the queue, waiting up to one second.
     * @throws InterruptedException
     */
    private VideoPacket poll() throws InterruptedException {
        return pending.pollTimed(1, TimeUnit.SECONDS);
    }

    /**
     * Check if there are any outstanding requests to send
     */
    private boolean hasPending() {
        return !pending.isEmpty();
    }

    /**
     * Notify the callback that sending has finished
     */
    private void finish() {
        callback.onFinished();
    }

    @Override
    public void onStop() {
        stopped.set(true);
    }

}
