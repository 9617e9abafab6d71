package com.mivilin.rescuesdk.internal;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The data channel for file transfer with the technician's console. Files are sent as packets of
 * this channel, and bytes arriving on it go to the FrameListener given to write.
 */
public class Peer extends AbstractChannelWriter implements BitStream {

    /**
     * The channel after the chat channel (2).
     */
    private static final int CHANNEL_ID = 3;

    private FrameListener listener;
    private int toSkip;

    public Peer() {
        super(false, CHANNEL_ID);
    }

    /**
     * Sends the whole file on this channel.
     *
     * @return the number of bytes sent, or -1 if the file could not be read or sent
     */
    @Override
    public int read(FileHandle stream) {
        byte[] data = new byte[(int) stream.getLength()];
        try (DataInputStream in = stream.openInput()) {
            in.readFully(data);
        } catch (IOException e) {
            return -1;
        }
        return offerBytes(data) ? data.length : -1;
    }

    @Override
    public void close() {
        super.close();
    }

    /**
     * Forgets the listener and any bytes still to be skipped.
     */
    @Override
    public void reset() {
        listener = null;
        toSkip = 0;
    }

    @Override
    public void write(FrameListener listener) {
        this.listener = listener;
    }

    /**
     * The next size incoming bytes are dropped.
     */
    @Override
    public void skip(int size) {
        toSkip += size;
    }

    @Override
    public void writeBytes(byte[] buffer) {
        int skipped = Math.min(toSkip, buffer.length);
        toSkip -= skipped;
        FrameListener l = listener;
        if (l != null && skipped < buffer.length) {
            byte[] data = new byte[buffer.length - skipped];
            System.arraycopy(buffer, skipped, data, 0, data.length);
            l.onFrame(id(), false, null, 0, data.length, data);
        }
    }
}
