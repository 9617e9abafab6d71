/*
 * Turns each control command into its own message object and passes it to the one
 * SessionMessageHandler given at construction. No state is kept between calls, so each send is
 * independent and messages go out in the order callers make them.
 */
package com.mivilin.rescuesdk.internal;

public class ControlMessageSender implements MediaSender, MediaSources {

    private final SessionMessageHandler outbox;

    public ControlMessageSender(final SessionMessageHandler outbox) {
        this.outbox = outbox;
    }

    /**
     * Free text is wrapped in a TextPayload, while the fixed commands each use a dedicated message
     * class.
     */
    private static BytesProvider toMediaMessage(final String message) {
        return new TextPayload(message);
    }

    @Override
    public void sendResolution(final int width, final int height) {
        // Width and height travel together as one IntPairKey.
        outbox.handle(new IntPairKey(width, height));
    }

    @Override
    public void sendStart() {
        outbox.handle(new Packet140Builder());
    }

    @Override
    public void sendStop() {
        outbox.handle(new Type142MessageProvider());
    }

    @Override
    public void sendPause() {
        outbox.handle(new Type141MessageProvider());
    }

    @Override
    public void sendRequestControl() {
        outbox.handle(new MessageCode133Encoder());
    }

    @Override
    public void sendRelease() {
        // The message class for each command is fixed by these methods; swapping one changes what
        // the handler receives for that command.
        outbox.handle(new PingMessage());
    }

    @Override
    public void sendReset() {
        outbox.handle(new MessageCode134Encoder());
    }

    @Override
    public void sendPutOnHold() {
        outbox.handle(new Packet144Builder());
    }

    @Override
    public void sendCancel() {
        outbox.handle(new ChatPacketSource());
    }

    @Override
    public void sendBlank() {
        outbox.handle(new BlankMessage());
    }

    @Override
    public void sendDismiss() {
        outbox.handle(new HeartbeatPayload());
    }

    @Override
    public void sendMediaMessage(final String message) {
        outbox.handle(toMediaMessage(message));
    }
}
