/*
 * Reads and writes a FlatBuffers table that holds one union: a type byte in slot 0 and an offset
 * to the payload table in slot 1. Writers either call createMissedMessage with a payload offset
 * that already exists, or use the nested Builder, which builds the Payload first, then opens this
 * table, adds both fields and closes it with endMissedMessage. endMissedMessage insists that the
 * payload is present. Readers wrap a buffer with getRootAsMissedMessage; acceptPayloadVisitor then
 * reads the type byte, creates the matching table class, points it at the payload and passes it to
 * the one visitor method for that type.
 */
package belsaTro;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class MissedMessage extends Table {
    /**
     * Two slots are reserved, one for the union's type byte and one for its value offset. The
     * payload offset must already exist in fbb, because FlatBuffers cannot start this table while
     * another object is still being built.
     */
    public static int createMissedMessage(FlatBufferBuilder fbb, byte payloadType, int payload) {
        fbb.startTable(2);

        // The 4-byte offset is added before the 1-byte type, following the FlatBuffers habit of
        // placing larger fields first.
        MissedMessage.addPayload(fbb, payload);
        MissedMessage.addPayloadType(fbb, payloadType);
        return MissedMessage.endMissedMessage(fbb);
    }

    /**
     * Slot 1 is read back at vtable offset 6, the offset checked by endMissedMessage and read by
     * payload(). An offset equal to the default 0 is not written, so the required check would then
     * fail.
     */
    public static void addPayload(FlatBufferBuilder fbb, int payloadOffset) {
        fbb.addOffset(1, payloadOffset, 0);
    }

    /**
     * Because the default is 0, a type of Payload.NONE is not stored. payloadType() reads the
     * absent field back as 0, so a reader still sees NONE.
     */
    public static void addPayloadType(FlatBufferBuilder fbb, byte payloadType) {
        fbb.addByte(0, payloadType, 0);
    }

    /**
     * endTable writes the vtable and returns the table's offset. required then fails the build if
     * the field at vtable offset 6, the payload, was never added.
     */
    public static int endMissedMessage(FlatBufferBuilder fbb) {
        int o = fbb.endTable();
        fbb.required(o, 6);  // payload
        return o;
    }

    public static MissedMessage getRootAsMissedMessage(ByteBuffer _bb) {
        return getRootAsMissedMessage(_bb, new MissedMessage());
    }

    /**
     * Switches the caller's buffer to little-endian, which FlatBuffers data uses. It then reads
     * the root offset stored at the current position and adds that position; for example, position
     * 0 holding 12 places the table at byte 12. Passing obj lets a caller reuse one instance
     * across buffers.
     */
    public static MissedMessage getRootAsMissedMessage(ByteBuffer _bb, MissedMessage obj) {
        _bb.order(ByteOrder.LITTLE_ENDIAN);
        return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb));
    }

    public static void startMissedMessage(FlatBufferBuilder fbb) {
        fbb.startTable(2);
    }

    public MissedMessage __init(int _i, ByteBuffer _bb) {
        __reset(_i, _bb);
        return this;
    }

    /**
     * Makes obj view the payload table through the offset stored in slot 1. If the field is absent
     * it returns null and never touches obj. The caller must choose obj's class to match
     * payloadType().
     */
    public Table payload(Table obj) {
        int o = __offset(6);
        return o != 0 ? __union(obj, o + bb_pos) : null;
    }

    /**
     * An absent type field reads as 0, the same value as Payload.NONE.
     */
    public byte payloadType() {
        int o = __offset(4);
        return o != 0 ? (byte)bb.get(o + bb_pos) : 0;
    }

    /**
     * NONE calls visitUnknownMessage with null. Every other listed tag creates a fresh table
     * object of the matching class, binds it to the payload and hands it to the visitor method of
     * the same name. A type byte with no case here calls no visitor method.
     */
    public void acceptPayloadVisitor(Payload.Visitor visitor) {
        switch (payloadType()) {
            case Payload.NONE:
                visitor.visitUnknownMessage(null);
                break;
            case Payload.FreezeVideoStream: {
                FreezeVideoStream freezeVideoStream = new FreezeVideoStream();
                payload(freezeVideoStream);
                visitor.visitFreezeVideoStream(freezeVideoStream);
                break;
            }
            case Payload.VideoStreamFrozen: {
                VideoStreamFrozen videoStreamFrozen = new VideoStreamFrozen();
                payload(videoStreamFrozen);
                visitor.visitVideoStreamFrozen(videoStreamFrozen);
                break;
            }
            case Payload.UnfreezeVideoStream: {
                UnfreezeVideoStream unfreezeVideoStream = new UnfreezeVideoStream();
                payload(unfreezeVideoStream);
                visitor.visitUnfreezeVideoStream(unfreezeVideoStream);
                break;
            }
            case Payload.VideoStreamUnfrozen: {
                VideoStreamUnfrozen videoStreamUnfrozen = new VideoStreamUnfrozen();
                payload(videoStreamUnfrozen);
                visitor.visitVideoStreamUnfrozen(videoStreamUnfrozen);
                break;
            }
            case Payload.VideoStreamPaused: {
                VideoStreamPaused videoStreamPaused = new VideoStreamPaused();
                payload(videoStreamPaused);
                visitor.visitVideoStreamPaused(videoStreamPaused);
                break;
            }
            case Payload.VideoStreamResumed: {
                VideoStreamResumed videoStreamResumed = new VideoStreamResumed();
                payload(videoStreamResumed);
                visitor.visitVideoStreamResumed(videoStreamResumed);
                break;
            }
            case Payload.DrawingUpdated: {
                DrawingUpdated drawingUpdated = new DrawingUpdated();
                payload(drawingUpdated);
                visitor.visitDrawingUpdated(drawingUpdated);
                break;
            }
            case Payload.DrawingCompleted: {
                DrawingCompleted drawingCompleted = new DrawingCompleted();
                payload(drawingCompleted);
                visitor.visitDrawingCompleted(drawingCompleted);
                break;
            }
            case Payload.DrawingsMoved: {
                DrawingsMoved drawingsMoved = new DrawingsMoved();
                payload(drawingsMoved);
                visitor.visitDrawingsMoved(drawingsMoved);
                break;
            }
            case Payload.DrawingsErased: {
                DrawingsErased drawingsErased = new DrawingsErased();
                payload(drawingsErased);
                visitor.visitDrawingsErased(drawingsErased);
                break;
            }
            case Payload.ClientConnecting: {
                ClientConnecting clientConnecting = new ClientConnecting();
                payload(clientConnecting);
                visitor.visitClientConnecting(clientConnecting);
                break;
            }
            case Payload.ClientConnectAccepted: {
                ClientConnectAccepted clientConnectAccepted = new ClientConnectAccepted();
                payload(clientConnectAccepted);
                visitor.visitClientConnectAccepted(clientConnectAccepted);
                break;
            }
            case Payload.ClientConnectRejected: {
                ClientConnectRejected clientConnectRejected = new ClientConnectRejected();
                payload(clientConnectRejected);
                visitor.visitClientConnectRejected(clientConnectRejected);
                break;
            }
            case Payload.PutOnTechnicalHold: {
                PutOnTechnicalHold putOnTechnicalHold = new PutOnTechnicalHold();
                payload(putOnTechnicalHold);
                visitor.visitPutOnTechnicalHold(putOnTechnicalHold);
                break;
            }
            case Payload.TakeOffTechnicalHold: {
                TakeOffTechnicalHold takeOffTechnicalHold = new TakeOffTechnicalHold();
                payload(takeOffTechnicalHold);
                visitor.visitTakeOffTechnicalHold(takeOffTechnicalHold);
                break;
            }
            case Payload.ClientReconnecting: {
                ClientReconnecting clientReconnecting = new ClientReconnecting();
                payload(clientReconnecting);
                visitor.visitClientReconnecting(clientReconnecting);
                break;
            }
            case Payload.ClientReconnectAccepted: {
                ClientReconnectAccepted clientReconnectAccepted = new ClientReconnectAccepted();
                payload(clientReconnectAccepted);
                visitor.visitClientReconnectAccepted(clientReconnectAccepted);
                break;
            }
            case Payload.ClientReconnectRejected: {
                ClientReconnectRejected clientReconnectRejected = new ClientReconnectRejected();
                payload(clientReconnectRejected);
                visitor.visitClientReconnectRejected(clientReconnectRejected);
                break;
            }
            case Payload.ClientDisconnecting: {
                ClientDisconnecting clientDisconnecting = new ClientDisconnecting();
                payload(clientDisconnecting);
                visitor.visitClientDisconnecting(clientDisconnecting);
                break;
            }
            case Payload.Ended: {
                Ended ended = new Ended();
                payload(ended);
                visitor.visitEnded(ended);
                break;
            }
            case Payload.MediaMessage: {
                MediaMessage mediaMessage = new MediaMessage();
                payload(mediaMessage);
                visitor.visitMediaMessage(mediaMessage);
                break;
            }
            case Payload.PutOnHold: {
                PutOnHold putOnHold = new PutOnHold();
                payload(putOnHold);
                visitor.visitPutOnHold(putOnHold);
                break;
            }
            case Payload.PickedUp: {
                PickedUp pickedUp = new PickedUp();
                payload(pickedUp);
                visitor.visitPickedUp(pickedUp);
                break;
            }
            case Payload.Heartbeat: {
                Heartbeat heartbeat = new Heartbeat();
                payload(heartbeat);
                visitor.visitHeartbeat(heartbeat);
                break;
            }
            case Payload.Acknowledgement: {
                Acknowledgement acknowledgement = new Acknowledgement();
                payload(acknowledgement);
                visitor.visitAcknowledgement(acknowledgement);
                break;
            }
            case Payload.ChatMessage: {
                ChatMessage chatMessage = new ChatMessage();
                payload(chatMessage);
                visitor.visitChatMessage(chatMessage);
                break;
            }
        }
    }

    /**
     * Holds the payload until build, so it can be serialized before this table opens. The payload
     * must be set, because endMissedMessage requires the payload field.
     */
    public static class Builder extends AbstractBuilder {

        private Union payload;

        public Builder payload(Union payload) {
            this.payload = payload;
            return this;
        }

        public int build(com.google.flatbuffers.FlatBufferBuilder fbb) {
            // The payload table is built before startMissedMessage because FlatBuffers does not
            // allow one table's construction to be nested inside another's. The -1 only marks that
            // nothing was built and is never written.
            int payloadOffset = payload != null ? payload.build(fbb) : -1;
            MissedMessage.startMissedMessage(fbb);
            if (payload != null)
                MissedMessage.addPayload(fbb, payloadOffset);
            // The type byte comes from the same Payload that produced the offset, which keeps the
            // tag and the table in step.
            MissedMessage.addPayloadType(fbb, payload != null ? payload.getUnionType() : Payload.NONE);
            return MissedMessage.endMissedMessage(fbb);
        }

    }
}
