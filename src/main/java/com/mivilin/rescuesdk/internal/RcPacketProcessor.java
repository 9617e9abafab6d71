/*
 * Reassembles a byte stream into packets and dispatches them. writeBytes appends each chunk to an
 * internal buffer, then walks the buffer packet by packet, using the end offset that BinaryReader
 * reads. Each complete packet is decoded by the decoder registered for its type, and the result is
 * offered to the listeners in order until one handles it. Packets that are not decoded or not
 * handled are logged and skipped. An incomplete tail moves to the front of the buffer for the next
 * call. The assisted-injection Factory supplies the listener list.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;

public class RcPacketProcessor
        extends AbstractChannelWriter {

    private final Logger logger = InternalLoggerFactory.forClass(this.getClass());

    public static final int protocolId = 1380144204;

    /**
     * Number of valid bytes at the start of buffer; bytes beyond it are stale.
     */
    private int bufferedLength;

    /**
     * Starts at 64000 bytes and grows to fit; it is never shrunk.
     */
    private byte buffer[] = new byte[64000];


    private final List<MessageHandler> listeners;
    private final Map<Integer, ChannelFactory> decoders;

    public interface Factory {
        RcPacketProcessor create(List<MessageHandler> listeners);
    }

    @Inject
    public RcPacketProcessor(Map<Integer, ChannelFactory> decoders, @Assisted List<MessageHandler> listeners) {
        super(false, protocolId);
        this.listeners = listeners;
        this.decoders = decoders;
    }

    private Marker decodePacket(BinaryReader packet) {
        // Decoders are keyed by getType(). No match gives null, which is logged as
        // unhandled.
        ChannelFactory packetReader = decoders.get(packet.getType());
        if (packetReader == null) {
            return null;
        } else {
            return packetReader.create(packet);
        }
    }



    private boolean isHandled(Marker event) {
        for (MessageHandler listener : listeners) {
            // The first listener that returns true wins, and later listeners are not asked.
            if (listener.handleMessage(event)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void writeBytes(byte[] msg) {
        if (msg.length > buffer.length - bufferedLength) {
            // Grows to exactly the size needed: 63990 buffered plus a 20-byte chunk gives a
            // 64010-byte buffer.
            buffer = Arrays.copyOf(buffer, bufferedLength + msg.length);
        }
        System.arraycopy(msg, 0, buffer, bufferedLength, msg.length);
        bufferedLength += msg.length;
        // The loop needs at least 8 bytes before it reads a packet, so shorter input just waits in
        // the buffer.
        if (bufferedLength < 8) {
            logger.debug("RCCB: insufficient data.");
            return;
        }
        int offset = 0;
        while (offset < bufferedLength) {
            if (bufferedLength - offset < 8) {
                logger.debug("RCCB: insufficient data, wait for next chunk");
                break;
            }
            final BinaryReader packet = new BinaryReader(buffer, offset);
            // Used as the packet's length from offset. Rejecting values below 8 also ensures that
            // each iteration advances offset by at least 8, so the loop ends.
            int endOffset = packet.getEndOffset();
            if (endOffset < 8) {
                logger.debug("RCCB: invalid size.");
                break;
            }
            // Packet not fully received. Example: 100 bytes remain but the packet needs 120, so
            // all 100 are kept for the next chunk.
            if (endOffset > bufferedLength - offset) {
                logger.debug("RCCB: insufficient data, wait for next chunk");
                break;
            }
            Marker event = decodePacket(packet);
            if (event == null || !isHandled(event)) {
                logger.warn("Unhandled RC Packet: {}", packet.getType());
            }
            // Offset moves past the packet whether or not it was handled, so an unhandled packet
            // is dropped and not retried.
            offset += endOffset;
        }
        // Compaction: with 150 bytes buffered and offset 120, the last 30 bytes move to index 0
        // and bufferedLength becomes 30.
        System.arraycopy(buffer, offset, buffer, 0, bufferedLength - offset);
        bufferedLength -= offset;
        if (bufferedLength > 0) {
            logger.info("RCCB: remaining {}.", bufferedLength);
        }
    }
}
