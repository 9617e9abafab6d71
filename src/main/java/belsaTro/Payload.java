/*
 * Defines the union tag values for a message payload, a table of their names, a visitor with one
 * empty method per tag, and a wrapper that pairs a table builder with its tag. Writers wrap a
 * builder with the matching asPayload overload and pass the result to an enclosing builder such as
 * MissedMessage.Builder. That builder calls build to get the offset and getUnionType to get the
 * tag. Readers subclass Visitor and override only the cases they handle;
 * MissedMessage.acceptPayloadVisitor chooses the method from the stored tag.
 */
package belsaTro;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class Payload extends Union {
    /**
     * Each value serves as an index into names and as a case label in
     * MissedMessage.acceptPayloadVisitor, so adding or renumbering a tag means updating both. Tag
     * 0 is also what a reader gets when the type field is absent.
     */
    public static final byte NONE = 0;
    public static final byte FreezeVideoStream = 1;
    public static final byte VideoStreamFrozen = 2;
    public static final byte UnfreezeVideoStream = 3;
    public static final byte VideoStreamUnfrozen = 4;
    public static final byte VideoStreamPaused = 5;
    public static final byte VideoStreamResumed = 6;
    public static final byte DrawingUpdated = 7;
    public static final byte DrawingCompleted = 8;
    public static final byte DrawingsMoved = 9;
    public static final byte DrawingsErased = 10;
    public static final byte ClientConnecting = 11;
    public static final byte ClientConnectAccepted = 12;
    public static final byte ClientConnectRejected = 13;
    public static final byte PutOnTechnicalHold = 14;
    public static final byte TakeOffTechnicalHold = 15;
    public static final byte ClientReconnecting = 16;
    public static final byte ClientReconnectAccepted = 17;
    public static final byte ClientReconnectRejected = 18;
    public static final byte ClientDisconnecting = 19;
    public static final byte Ended = 20;
    public static final byte MediaMessage = 21;
    public static final byte PutOnHold = 22;
    public static final byte PickedUp = 23;
    public static final byte Heartbeat = 24;
    public static final byte Acknowledgement = 25;
    public static final byte ChatMessage = 26;

    /**
     * Indexed by tag value, so the entries must follow the order of the constants above; for
     * example, names[24] is "Heartbeat" because Heartbeat is 24.
     */
    public static final String[] names = {"NONE", "FreezeVideoStream", "VideoStreamFrozen", "UnfreezeVideoStream", "VideoStreamUnfrozen", "VideoStreamPaused", "VideoStreamResumed", "DrawingUpdated", "DrawingCompleted", "DrawingsMoved", "DrawingsErased", "ClientConnecting", "ClientConnectAccepted", "ClientConnectRejected", "PutOnTechnicalHold", "TakeOffTechnicalHold", "ClientReconnecting", "ClientReconnectAccepted", "ClientReconnectRejected", "ClientDisconnecting", "Ended", "MediaMessage", "PutOnHold", "PickedUp", "Heartbeat", "Acknowledgement", "ChatMessage"};

    /**
     * Every method has an empty body, so a subclass overrides only the payloads it needs and any
     * other payload is ignored without error. The class is abstract even though no method is, so
     * it can only be used through a subclass.
     */
    public abstract static class Visitor {

        /**
         * Receives null when the tag is NONE, because there is no payload table to pass.
         */
        public void visitUnknownMessage(Table unknownMessage) {
        }

        public void visitFreezeVideoStream(FreezeVideoStream freezeVideoStream) {
        }

        public void visitVideoStreamFrozen(VideoStreamFrozen videoStreamFrozen) {
        }

        public void visitUnfreezeVideoStream(UnfreezeVideoStream unfreezeVideoStream) {
        }

        public void visitVideoStreamUnfrozen(VideoStreamUnfrozen videoStreamUnfrozen) {
        }

        public void visitVideoStreamPaused(VideoStreamPaused videoStreamPaused) {
        }

        public void visitVideoStreamResumed(VideoStreamResumed videoStreamResumed) {
        }

        public void visitDrawingUpdated(DrawingUpdated drawingUpdated) {
        }

        public void visitDrawingCompleted(DrawingCompleted drawingCompleted) {
        }

        public void visitDrawingsMoved(DrawingsMoved drawingsMoved) {
        }

        public void visitDrawingsErased(DrawingsErased drawingsErased) {
        }

        public void visitClientConnecting(ClientConnecting clientConnecting) {
        }

        public void visitClientConnectAccepted(ClientConnectAccepted clientConnectAccepted) {
        }

        public void visitClientConnectRejected(ClientConnectRejected clientConnectRejected) {
        }

        public void visitPutOnTechnicalHold(PutOnTechnicalHold putOnTechnicalHold) {
        }

        public void visitTakeOffTechnicalHold(TakeOffTechnicalHold takeOffTechnicalHold) {
        }

        public void visitClientReconnecting(ClientReconnecting clientReconnecting) {
        }

        public void visitClientReconnectAccepted(ClientReconnectAccepted clientReconnectAccepted) {
        }

        public void visitClientReconnectRejected(ClientReconnectRejected clientReconnectRejected) {
        }

        public void visitClientDisconnecting(ClientDisconnecting clientDisconnecting) {
        }

        public void visitEnded(Ended ended) {
        }

        public void visitMediaMessage(MediaMessage mediaMessage) {
        }

        public void visitPutOnHold(PutOnHold putOnHold) {
        }

        public void visitPickedUp(PickedUp pickedUp) {
        }

        public void visitHeartbeat(Heartbeat heartbeat) {
        }

        public void visitAcknowledgement(Acknowledgement acknowledgement) {
        }

        public void visitChatMessage(ChatMessage chatMessage) {
        }

    }

    /**
     * The tag written next to the payload offset. Only the constructor sets it, and getUnionType
     * reads it.
     */
    private byte type;
    /**
     * Builds the payload table; build delegates to it.
     */
    private AbstractBuilder builder;

    /**
     * Private, so instances come only from the asPayload overloads, each of which pairs a builder
     * class with its own tag.
     */
    private Payload(byte type, AbstractBuilder builder) {
        this.type = type;
        this.builder = builder;
    }

    /**
     * MissedMessage.Builder writes this value as the type byte, so the stored tag matches the
     * table that build produced.
     */
    public byte getUnionType() {
        return type;
    }

    /**
     * Java chooses the overload from the argument's static type, so passing a
     * FreezeVideoStream.Builder yields tag 1. Each overload below likewise maps a builder to the
     * constant of the same name.
     */
    public static Payload asPayload(FreezeVideoStream.Builder builder) {
        return new Payload(FreezeVideoStream, builder);
    }

    public static Payload asPayload(VideoStreamFrozen.Builder builder) {
        return new Payload(VideoStreamFrozen, builder);
    }

    public static Payload asPayload(UnfreezeVideoStream.Builder builder) {
        return new Payload(UnfreezeVideoStream, builder);
    }

    public static Payload asPayload(VideoStreamUnfrozen.Builder builder) {
        return new Payload(VideoStreamUnfrozen, builder);
    }

    public static Payload asPayload(VideoStreamPaused.Builder builder) {
        return new Payload(VideoStreamPaused, builder);
    }

    public static Payload asPayload(VideoStreamResumed.Builder builder) {
        return new Payload(VideoStreamResumed, builder);
    }

    public static Payload asPayload(DrawingUpdated.Builder builder) {
        return new Payload(DrawingUpdated, builder);
    }

    public static Payload asPayload(DrawingCompleted.Builder builder) {
        return new Payload(DrawingCompleted, builder);
    }

    public static Payload asPayload(DrawingsMoved.Builder builder) {
        return new Payload(DrawingsMoved, builder);
    }

    public static Payload asPayload(DrawingsErased.Builder builder) {
        return new Payload(DrawingsErased, builder);
    }

    public static Payload asPayload(ClientConnecting.Builder builder) {
        return new Payload(ClientConnecting, builder);
    }

    public static Payload asPayload(ClientConnectAccepted.Builder builder) {
        return new Payload(ClientConnectAccepted, builder);
    }

    public static Payload asPayload(ClientConnectRejected.Builder builder) {
        return new Payload(ClientConnectRejected, builder);
    }

    public static Payload asPayload(PutOnTechnicalHold.Builder builder) {
        return new Payload(PutOnTechnicalHold, builder);
    }

    public static Payload asPayload(TakeOffTechnicalHold.Builder builder) {
        return new Payload(TakeOffTechnicalHold, builder);
    }

    public static Payload asPayload(ClientReconnecting.Builder builder) {
        return new Payload(ClientReconnecting, builder);
    }

    public static Payload asPayload(ClientReconnectAccepted.Builder builder) {
        return new Payload(ClientReconnectAccepted, builder);
    }

    public static Payload asPayload(ClientReconnectRejected.Builder builder) {
        return new Payload(ClientReconnectRejected, builder);
    }

    public static Payload asPayload(ClientDisconnecting.Builder builder) {
        return new Payload(ClientDisconnecting, builder);
    }

    public static Payload asPayload(Ended.Builder builder) {
        return new Payload(Ended, builder);
    }

    public static Payload asPayload(MediaMessage.Builder builder) {
        return new Payload(MediaMessage, builder);
    }

    public static Payload asPayload(PutOnHold.Builder builder) {
        return new Payload(PutOnHold, builder);
    }

    public static Payload asPayload(PickedUp.Builder builder) {
        return new Payload(PickedUp, builder);
    }

    public static Payload asPayload(Heartbeat.Builder builder) {
        return new Payload(Heartbeat, builder);
    }

    public static Payload asPayload(Acknowledgement.Builder builder) {
        return new Payload(Acknowledgement, builder);
    }

    public static Payload asPayload(ChatMessage.Builder builder) {
        return new Payload(ChatMessage, builder);
    }

    /**
     * Returns the offset of the finished payload table. Call it before the enclosing table is
     * started, because nested construction is not allowed.
     */
    public int build(FlatBufferBuilder fbb) {
        return builder.build(fbb);
    }

    /**
     * Looks up the name directly by tag; for example, name(21) returns "MediaMessage". There is no
     * range check, so a value outside 0 to 26 throws ArrayIndexOutOfBoundsException.
     */
    public static String name(int e) {
        return names[e];
    }
}
