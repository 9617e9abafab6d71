/*
 * Message handler that takes each payload's byte array and passes it straight to the channel's
 * offerBytes.
 */
package com.mivilin.rescuesdk.internal;

public class ChannelDataWriter implements SessionMessageHandler {
  private final MessageChannel4 writer;

  public ChannelDataWriter(MessageChannel4 writer) {
    this.writer = writer;
  }

  @Override
  public void handle(BytesProvider payload) {
    byte[] bytes = payload.getBytes();
    writer.offerBytes(bytes);
  }
}
