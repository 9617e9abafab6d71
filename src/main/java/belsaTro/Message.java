/*
 * Serializes and reads the envelope table: a timestamp, a sequence id, required from and to
 * Participant tables, and a required union payload tagged by a one-byte type. Writers build the
 * nested payload and participants first, open the table with startTable(6), add the fields and
 * close it with endMessage. They then call finishMessageBuffer so that getRootAsMessage can later
 * find the root. Readers call payloadType() and payload(obj), or acceptPayloadVisitor, which picks
 * the concrete table from the type and hands it to one Payload.Visitor method.
 */
package belsaTro;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class Message extends Table {
  public static int createMessage(FlatBufferBuilder builder, long timestamp, int fromOffset, int toOffset, byte payloadType, int payloadOffset, long sequenceId) {
    // Offsets passed in must come from objects already finished in this builder, since nothing
    // else can be built while the table is open. Fields go in by size: the two 8-byte longs, then
    // the 4-byte offsets, then the byte, which keeps alignment padding small.
    builder.startTable(6);
    addSequenceId(builder, sequenceId);
    addTimestamp(builder, timestamp);
    addPayload(builder, payloadOffset);
    addTo(builder, toOffset);
    addFrom(builder, fromOffset);
    addPayloadType(builder, payloadType);
    return endMessage(builder);
  }

  public static int endMessage(FlatBufferBuilder builder) {
    int o = builder.endTable();
    // Vtable offsets 6, 8 and 12 are slots 1, 2 and 4, which hold from, to and payload. Each
    // required call throws if its slot was not written, so a message missing any of them is never
    // returned.
    builder.required(o, 6);  // from
    builder.required(o, 8);  // to
    builder.required(o, 12);  // payload
    return o;
  }

  public static Message getRootAsMessage(ByteBuffer _bb) { return getRootAsMessage(_bb, new Message()); }
  /**
   * Sets little-endian order on _bb itself, which also affects any other reader of that buffer,
   * then follows the root offset to the table.
   */
  public static Message getRootAsMessage(ByteBuffer _bb, Message obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  /**
   * flatbuffers-java 2 reads every field through the vtable that __reset locates (all tables here
   * do the same in __init; setting bb_pos and bb alone left every field absent), and its __union
   * takes the field's position in the buffer (o + bb_pos), as do the other union readers here.
   */
  public Message __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); return this; }

  /**
   * With a default of 0L, a timestamp of 0 is never stored and reads back through the o == 0
   * branch, so 0 and absent cannot be told apart.
   */
  public long timestamp() { int o = __offset(4); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public Participant from() { return from(new Participant()); }
  public Participant from(Participant obj) { int o = __offset(6); return o != 0 ? obj.__init(__indirect(o + bb_pos), bb) : null; }
  public Participant to() { return to(new Participant()); }
  public Participant to(Participant obj) { int o = __offset(8); return o != 0 ? obj.__init(__indirect(o + bb_pos), bb) : null; }
  /**
   * Read as a signed byte, and 0 when the slot is absent; 0 routes to visitUnknownMessage in
   * acceptPayloadVisitor.
   */
  public byte payloadType() { int o = __offset(10); return o != 0 ? bb.get(o + bb_pos) : 0; }
  /**
   * Follows the offset at the field's position into obj and returns it. The caller must pass a
   * table type that matches payloadType(), since nothing here checks it.
   */
  public Table payload(Table obj) { int o = __offset(12); return o != 0 ? __union(obj, o + bb_pos) : null; }
  public long sequenceId() { int o = __offset(14); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }

  public static void addTimestamp(FlatBufferBuilder builder, long timestamp) { builder.addLong(0, timestamp, 0L); }
  public static void addFrom(FlatBufferBuilder builder, int fromOffset) { builder.addOffset(1, fromOffset, 0); }
  public static void addTo(FlatBufferBuilder builder, int toOffset) { builder.addOffset(2, toOffset, 0); }
  public static void addPayloadType(FlatBufferBuilder builder, byte payloadType) { builder.addByte(3, payloadType, 0); }
  public static void addPayload(FlatBufferBuilder builder, int payloadOffset) { builder.addOffset(4, payloadOffset, 0); }
  public static void addSequenceId(FlatBufferBuilder builder, long sequenceId) { builder.addLong(5, sequenceId, 0L); }
  /**
   * finish writes the root offset in front of the table, and getRootAsMessage later reads it at
   * the buffer's position to find the Message.
   */
  public static void finishMessageBuffer(FlatBufferBuilder builder, int offset) { builder.finish(offset); }
  public static void startMessage(FlatBufferBuilder builder) { builder.startTable(6); }
  public static class Builder extends AbstractBuilder  {

    private long timestamp;
    private Participant.Builder from;
    private Participant.Builder to;
    /**
     * Supplies both the nested table, through its build, and the type byte, through getUnionType.
     */
    private Union payload;
    private long sequenceId;

    public Builder timestamp(long timestamp) { this.timestamp = timestamp; return this; }
    public Builder from(Participant.Builder from) { this.from = from; return this; }
    public Builder to(Participant.Builder to) { this.to = to; return this; }
    public Builder payload(Union payload) { this.payload = payload; return this; }
    public Builder sequenceId(long sequenceId) { this.sequenceId = sequenceId; return this; }

    /**
     * Payload, to and from are built before fbb.startTable(6) so their offsets exist when the fields are
     * added. A null from or to leaves that slot unadded, and the reader then returns null. The
     * payload type comes from the Union itself, so type and table stay in step.
     */
    public int build(FlatBufferBuilder fbb) { 
      // -1 is only a placeholder and is never added, since each add below sits under the same null
      // check as its build.
      int payloadOffset = -1;
      if (this.payload != null) payloadOffset = payload.build(fbb);

      int toOffset = -1;
      if (this.to != null) toOffset = to.build(fbb);

      int fromOffset = -1;
      if (this.from != null) fromOffset = from.build(fbb);

      fbb.startTable(6);
      // Added in the same size order as createMessage: the longs, then the offsets, then the type
      // byte.
      addSequenceId(fbb, this.sequenceId);
      addTimestamp(fbb, this.timestamp);
      if (this.payload != null) addPayload(fbb, payloadOffset);
      if (this.to != null) addTo(fbb, toOffset);
      if (this.from != null) addFrom(fbb, fromOffset);
      // Added last as the smallest field. It is only written when there is a payload, so a builder
      // without a payload leaves the type at 0.
      if (this.payload != null) addPayloadType(fbb, this.payload.getUnionType());
      return endMessage(fbb); 
    }
  }

  /**
   * Dispatches on payloadType(). A value of 0 calls visitUnknownMessage with null. Each value from
   * 1 to 26 builds a fresh table of the matching type, fills it through payload and passes it on.
   * Any other value calls no visitor method. A new table object is allocated on every call.
   */
  public void acceptPayloadVisitor(Payload.Visitor visitor) {
    switch (payloadType()) {
      case 0:
        visitor.visitUnknownMessage(null);
        break;
      case 1:
        FreezeVideoStream freezeVideoStream = new FreezeVideoStream();
        // payload initializes the new table in place, and that same object goes to the visitor.
        payload(freezeVideoStream);
        visitor.visitFreezeVideoStream(freezeVideoStream);
        break;
      case 2:
        VideoStreamFrozen videoStreamFrozen = new VideoStreamFrozen();
        payload(videoStreamFrozen);
        visitor.visitVideoStreamFrozen(videoStreamFrozen);
        break;
      case 3:
        UnfreezeVideoStream unfreezeVideoStream = new UnfreezeVideoStream();
        payload(unfreezeVideoStream);
        visitor.visitUnfreezeVideoStream(unfreezeVideoStream);
        break;
      case 4:
        VideoStreamUnfrozen videoStreamUnfrozen = new VideoStreamUnfrozen();
        payload(videoStreamUnfrozen);
        visitor.visitVideoStreamUnfrozen(videoStreamUnfrozen);
        break;
      case 5:
        VideoStreamPaused videoStreamPaused = new VideoStreamPaused();
        payload(videoStreamPaused);
        visitor.visitVideoStreamPaused(videoStreamPaused);
        break;
      case 6:
        VideoStreamResumed videoStreamResumed = new VideoStreamResumed();
        payload(videoStreamResumed);
        visitor.visitVideoStreamResumed(videoStreamResumed);
        break;
      case 7:
        DrawingUpdated drawingUpdated = new DrawingUpdated();
        payload(drawingUpdated);
        visitor.visitDrawingUpdated(drawingUpdated);
        break;
      case 8:
        DrawingCompleted drawingCompleted = new DrawingCompleted();
        payload(drawingCompleted);
        visitor.visitDrawingCompleted(drawingCompleted);
        break;
      case 9:
        DrawingsMoved drawingsMoved = new DrawingsMoved();
        payload(drawingsMoved);
        visitor.visitDrawingsMoved(drawingsMoved);
        break;
      case 10:
        DrawingsErased drawingsErased = new DrawingsErased();
        payload(drawingsErased);
        visitor.visitDrawingsErased(drawingsErased);
        break;
      case 11:
        ClientConnecting clientConnecting = new ClientConnecting();
        payload(clientConnecting);
        visitor.visitClientConnecting(clientConnecting);
        break;
      case 12:
        ClientConnectAccepted clientConnectAccepted = new ClientConnectAccepted();
        payload(clientConnectAccepted);
        visitor.visitClientConnectAccepted(clientConnectAccepted);
        break;
      case 13:
        ClientConnectRejected clientConnectRejected = new ClientConnectRejected();
        payload(clientConnectRejected);
        visitor.visitClientConnectRejected(clientConnectRejected);
        break;
      case 14:
        PutOnTechnicalHold putOnTechnicalHold = new PutOnTechnicalHold();
        payload(putOnTechnicalHold);
        visitor.visitPutOnTechnicalHold(putOnTechnicalHold);
        break;
      case 15:
        TakeOffTechnicalHold takeOffTechnicalHold = new TakeOffTechnicalHold();
        payload(takeOffTechnicalHold);
        visitor.visitTakeOffTechnicalHold(takeOffTechnicalHold);
        break;
      case 16:
        ClientReconnecting clientReconnecting = new ClientReconnecting();
        payload(clientReconnecting);
        visitor.visitClientReconnecting(clientReconnecting);
        break;
      case 17:
        ClientReconnectAccepted clientReconnectAccepted = new ClientReconnectAccepted();
        payload(clientReconnectAccepted);
        visitor.visitClientReconnectAccepted(clientReconnectAccepted);
        break;
      case 18:
        ClientReconnectRejected clientReconnectRejected = new ClientReconnectRejected();
        payload(clientReconnectRejected);
        visitor.visitClientReconnectRejected(clientReconnectRejected);
        break;
      case 19:
        ClientDisconnecting clientDisconnecting = new ClientDisconnecting();
        payload(clientDisconnecting);
        visitor.visitClientDisconnecting(clientDisconnecting);
        break;
      case 20:
        // Ended carries no fields, so the visitor learns only that this type arrived.
        Ended ended = new Ended();
        payload(ended);
        visitor.visitEnded(ended);
        break;
      case 21:
        // The content string is not decoded here; the visitor reads it from the MediaMessage view
        // when needed.
        MediaMessage mediaMessage = new MediaMessage();
        payload(mediaMessage);
        visitor.visitMediaMessage(mediaMessage);
        break;
      case 22:
        PutOnHold putOnHold = new PutOnHold();
        payload(putOnHold);
        visitor.visitPutOnHold(putOnHold);
        break;
      case 23:
        PickedUp pickedUp = new PickedUp();
        payload(pickedUp);
        visitor.visitPickedUp(pickedUp);
        break;
      case 24:
        Heartbeat heartbeat = new Heartbeat();
        payload(heartbeat);
        visitor.visitHeartbeat(heartbeat);
        break;
      case 25:
        Acknowledgement acknowledgement = new Acknowledgement();
        payload(acknowledgement);
        visitor.visitAcknowledgement(acknowledgement);
        break;
      case 26:
        ChatMessage chatMessage = new ChatMessage();
        payload(chatMessage);
        visitor.visitChatMessage(chatMessage);
        break;
    }
  }
}
