/*
 * Channel decorator that counts bytes sent and received, passes all traffic to the wrapped
 * channel, and reports the running totals as TrafficStats2 snapshots.
 */
package com.mivilin.rescuesdk.internal;

import java.nio.ByteBuffer;

public class CountingChannel extends BaseChannel implements TrafficStatsProvider {
  private long bytesSent;
  private long bytesReceived;

  private void onBufferReceived(BufferReceiver receiver, ByteBuffer buffer) {
    // Counts the buffer's capacity, not its remaining bytes, before the buffer is handed on.
    bytesReceived += buffer.capacity();
    receiver.receive(buffer);
  }

  @Override
  public void sendBytes(byte[] packet) {
    bytesSent += packet.length;
    delegate.sendBytes(packet);
  }

  @Override
  public void setReceiver(final BufferReceiver receiver) {
    // Wraps the caller's receiver so each incoming buffer is counted first.
    delegate.setReceiver(buffer -> onBufferReceived(receiver, buffer));
  }

  @Override
  public boolean isOpen() {
    return delegate.isOpen();
  }

  @Override
  public TrafficStats2 getTrafficStats() {
    return new TrafficStats2(bytesSent, bytesReceived);
  }

  @Override
  public boolean isClosed() {
    return !isOpen();
  }

  public interface CountingChannelFactory {
    CountingChannel create();
  }

  public CountingChannel(MessageChannel channel) {
    super(channel);
  }
}
