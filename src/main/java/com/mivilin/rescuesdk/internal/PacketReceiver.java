/*
 * Reads framed packets from an InputStream until the shared stop flag is set or a read fails. Each
 * frame has an 8-byte header of two little-endian ints, type then size, followed by size payload
 * bytes, which are passed to the MessageChannel4 registered for that type. The flag is an
 * AtomicBoolean shared with the creator, so onStop or another holder can end the loop, and a
 * failure here is visible to them too. The flag is checked only between packets, so a blocking
 * read holds the loop until it returns or throws. The termination callback runs once after the
 * loop, however it ended.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;

public class PacketReceiver implements OnceRunner.RunListener {
    private final Logger logger = InternalLoggerFactory.forClass(this.getClass());
    private final StreamReader reader;
    private final String tag;
    private final AtomicBoolean stopped;
    private final InputStream input;
    private final Map<Integer, MessageChannel4> handlers;
    private final SenderCallback onTerminated;

    @Inject
    public PacketReceiver(StreamReader reader, @Assisted AtomicBoolean stopped, @Assisted InputStream input, @Assisted Map<Integer, MessageChannel4> handlers, @Assisted SenderCallback onTerminated, @Assisted String tag) {
        this.tag = tag + "Receiver";
        this.stopped = stopped;
        this.reader = reader;
        this.input = input;
        this.handlers = handlers;
        this.onTerminated = onTerminated;

    }

    @Override
    public void onStart() {
        // The header buffer is reused for every packet. The reader's return value is stored back
        // because that array is the one read from.
        byte[] buffer = new byte[8];

        while (!this.stopped.get()) {
            try {
                buffer = this.readFully(buffer);
                int typeField = LittleEndian.readInt(buffer, 0);
                int sizeField = LittleEndian.readInt(buffer, 4);
                // A zero-size header has no payload; the loop goes straight to the next header,
                // re-checking the stop flag.
                if (sizeField == 0) {
                    this.logger.debug("[{}] Zero sized packet", this.tag);
                    continue;
                }

                // A size over 5840, or a negative one, is treated as a broken stream; the IOException
                // below stops the loop.
                if (sizeField > 5840 || sizeField < 0) {
                    this.logger.debug("[{}] {} sized packet is too large. Closing broken connection.", this.tag, sizeField);
                    throw new IOException("broken connection detected");
                }

                // The payload buffer is sized exactly from the header. Example: type 3 and size
                // 120 read 120 bytes and pass them to the handler for key 3.
                byte[] messageBuffer = new byte[sizeField];
                messageBuffer = this.readFully(messageBuffer);
                MessageChannel4 consumer = this.handlers.get(typeField);
                // A payload of an unknown type is still read in full and then discarded, which
                // keeps the stream aligned on the next header.
                if (consumer != null) {
                    consumer.writeBytes(messageBuffer);
                }
            } catch (IOException e) {
                // Any IOException, including the one for a bad size, sets the shared flag, so
                // other users of it see the receiver as stopped.
                this.stopped.set(true);
                break;
            }
        }

        this.logger.trace("[{}] receiver terminated.", this.tag);
        // Runs both after a requested stop and after a failure.
        this.notifyTerminated();
    }

    private byte[] readFully(byte[] buffer) throws IOException {
        return this.reader.readFully(this.input, buffer);
    }

    private void notifyTerminated() {
        this.onTerminated.onFinished();
    }

    @Override
    public void onStop() {
        // Only sets the flag; the loop ends after the current read completes.
        this.stopped.set(true);
    }

    /**
     * Assisted-injection factory: the caller supplies the per-connection values and the injector
     * supplies the StreamReader.
     */
    public interface PacketReceiverFactory {
        PacketReceiver create(AtomicBoolean stopped, InputStream input, Map<Integer, MessageChannel4> handlers, SenderCallback onTerminated, String tag);
    }
}
