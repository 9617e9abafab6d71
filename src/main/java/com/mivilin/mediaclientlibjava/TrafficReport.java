/*
 * Wraps a native traffic record of bytes and bandwidth sent and received, with getters and setters
 * that each read or write one native field directly through JNI, caching nothing in Java. The
 * wrapper owns the object it creates and frees it once on delete or finalization.
 */
package com.mivilin.mediaclientlibjava;

import java.math.BigInteger;

public class TrafficReport {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected TrafficReport(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(TrafficReport obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Clearing ownership before the native free and zeroing the address makes repeated calls,
   * including the one from finalize, do nothing further.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MediaClientLibSwigJNI.delete_TrafficReport(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public TrafficReport() {
    this(MediaClientLibSwigJNI.new_TrafficReport(), true);
  }

  /**
   * Values cross JNI as BigInteger rather than long, so callers work with BigInteger arithmetic on
   * both reads and writes.
   */
  public BigInteger getBandwidthReceived() {
    return MediaClientLibSwigJNI.TrafficReport_bandwidthReceived_get(swigCPtr, this);
  }

  public BigInteger getBandwidthSent() {
    return MediaClientLibSwigJNI.TrafficReport_bandwidthSent_get(swigCPtr, this);
  }

  public BigInteger getBytesReceived() {
    return MediaClientLibSwigJNI.TrafficReport_bytesReceived_get(swigCPtr, this);
  }

  public BigInteger getBytesSent() {
    return MediaClientLibSwigJNI.TrafficReport_bytesSent_get(swigCPtr, this);
  }

  /**
   * Writes straight into the native field; a later getter returns whatever the native side then
   * holds.
   */
  public void setBandwidthReceived(BigInteger value) {
    MediaClientLibSwigJNI.TrafficReport_bandwidthReceived_set(swigCPtr, this, value);
  }

  public void setBandwidthSent(BigInteger value) {
    MediaClientLibSwigJNI.TrafficReport_bandwidthSent_set(swigCPtr, this, value);
  }

  public void setBytesReceived(BigInteger value) {
    MediaClientLibSwigJNI.TrafficReport_bytesReceived_set(swigCPtr, this, value);
  }

  public void setBytesSent(BigInteger value) {
    MediaClientLibSwigJNI.TrafficReport_bytesSent_set(swigCPtr, this, value);
  }

}
