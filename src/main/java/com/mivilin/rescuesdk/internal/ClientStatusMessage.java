/*
 * Builds the outgoing packet with code 201 and 0, and supplies a factory that turns incoming data
 * into an instance while ignoring that data.
 */
package com.mivilin.rescuesdk.internal;

public class ClientStatusMessage implements BytesProvider {

    /**
     * The reader is not used, and instances carry no state, so every instance produces the same
     * bytes.
     */
    private ClientStatusMessage(final BinaryReader reader) {
    }

    @SuppressWarnings("WeakerAccess")
    public ClientStatusMessage() {
    }

    @Override
    public byte[] getBytes() {
        // A new writer is made on each call, so the bytes are rebuilt every time.
        PacketWriter writer = new PacketWriter(201, 0);
        return writer.build();
    }

    public static class ClientStatusMessageFactory implements ChannelFactory {

        @Override
        public Marker create(final BinaryReader reader) {
            return createFromData(reader);
        }

        public ClientStatusMessage createFromData(final BinaryReader data) {
            return new ClientStatusMessage(data);
        }

    }
}
