package com.mivilin.rescuesdk.internal;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Locale;

/**
 * Splits outgoing data into packets of one channel and sends them over the connection.
 * Subclasses implement {@linkplain AbstractChannelWriter#writeBytes(byte[])}.
 */
public abstract class AbstractChannelWriter implements MessageChannel4 {

    private final int channelId;
    private final boolean encoded;
    /**
     * Null until setListener() is called. Until then offerBytes() returns false, and flush() needs
     * it set.
     */
    private MessageChannel3 connection;

    public AbstractChannelWriter(boolean encoded, int channelId) {
        this.encoded = encoded;
        this.channelId = channelId;
    }

    /**
     * Synchronized, so packets split from one call are not interleaved with those of another call
     * on this writer.
     */
    private synchronized void sendMessages(List<VideoPacket> messages) throws MessageChannel3.ChannelException {
        for (VideoPacket msg : messages) {
            // Encoded data goes out at low priority, unencoded data at high priority.
            if (encoded) {
                connection.send(PrioritizedPacket.low(msg));
            } else {
                connection.send(PrioritizedPacket.high(msg));
            }
        }
    }

    @Override
    public boolean offerBytes(byte[] data) {
        if (connection == null) {
            return false;
        }

        // Each piece is tagged with this writer's channel id.
        List<VideoPacket> messages = VideoPacket.split(channelId, data);

        try {
            sendMessages(messages);
        } catch (IOException ex) {
            return false;
        }

        return true;
    }

    /**
     * This method is intended to be used by inheritors.
     */
    protected void close() {
        Connection c = connection;
        if (c != null) {
            c.disconnect();
        }
    }

    /**
     * Method translates integer array to byte array and sends them to the socket.
     *
     * @param commands an array of integer values
     */
    @Override
    public boolean sendInts(int... commands) {
        // Four bytes per int, little-endian. sendInts(1, 258) gives 01 00 00 00 02 01 00 00, and
        // no arguments gives an empty buffer.
        byte[] buffer = new byte[commands.length * 4];

        for (int i = 0; i < commands.length; i++) {
            LittleEndian.writeInt(buffer, commands[i], i * 4);
        }

        return offerBytes(buffer);
    }

    @Override
    public boolean sendFormatted(String format, Object... args) {

        String command;
        // Without arguments the format is sent as is, so a literal '%' is not read as a format
        // specifier.
        if (args == null || args.length == 0) {
            command = format;
        } else {
            command = String.format(Locale.US, format, args);
        }

        byte[] buffer;

        try {
            // Java always supports UTF-8, so the catch below does not run in practice.
            buffer = command.getBytes("utf-8");
        } catch (UnsupportedEncodingException ex) {
            return false;
        }

        return offerBytes(buffer);
    }

    /**
     * Write bytes into the stream
     *
     * @param buffer bytes to stream
     */
    @Override
    public abstract void writeBytes(byte[] buffer);

    /**
     * Flushes the connection
     */
    @Override
    public void flush() {
        connection.flush();
    }

    @Override
    public void setListener(MessageChannel3 listener) {
        this.connection = listener;
    }

    @Override
    public final int id() {
        return channelId;
    }
}
