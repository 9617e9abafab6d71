/*
 * Wraps a native record of two flags, whether a stream is selected and whether it is simulcast,
 * built and read through JNI and released once through delete or finalization.
 */
package com.mivilin.mediaclientlibjava;

public class StreamInfo {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected StreamInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(StreamInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MediaClientLibSwigJNI.delete_StreamInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Passes no flags; their starting values come from the native no-argument constructor variant.
   */
  public StreamInfo() {
    this(MediaClientLibSwigJNI.new_StreamInfo__SWIG_0(), true);
  }

  public StreamInfo(boolean isSelected, boolean isSimulcast) {
    this(MediaClientLibSwigJNI.new_StreamInfo__SWIG_1(isSelected, isSimulcast), true);
  }

  /**
   * Each getter reads the native object on every call; nothing is cached in Java.
   */
  public boolean isSelected() {
    return MediaClientLibSwigJNI.StreamInfo_isSelected(swigCPtr, this);
  }

  public boolean isSimulcast() {
    return MediaClientLibSwigJNI.StreamInfo_isSimulcast(swigCPtr, this);
  }

}
