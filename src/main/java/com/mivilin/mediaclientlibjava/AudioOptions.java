/*
 * Holds a native audio options object behind a raw pointer and exposes its boolean processing
 * flags. Each getter and setter passes the pointer and this wrapper to a native call, and each
 * setter returns a fresh wrapper around the pointer that the native call hands back. Native memory
 * is freed only by delete, called directly or from finalize, and only when this wrapper owns it.
 */
package com.mivilin.mediaclientlibjava;

public class AudioOptions {
  /**
   * True when this wrapper must free the native object; delete clears it before freeing, so the
   * free happens at most once.
   */
  protected transient boolean swigCMemOwn;
  /**
   * Address of the native object, or 0 once deleted; transient, so Java serialization skips it.
   */
  private transient long swigCPtr;

  /**
   * Wraps an existing native pointer; cMemoryOwn decides whether delete frees it.
   */
  protected AudioOptions(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for a null wrapper, so native code receives a null pointer instead of the call
   * throwing here.
   */
  protected static long getCPtr(AudioOptions obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Synchronized so two threads, or a thread and the finalizer, cannot free the same pointer
   * twice; after the first call swigCPtr is 0 and later calls do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MediaClientLibSwigJNI.delete_AudioOptions(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Frees native memory at garbage collection if delete was not called; because delete is
   * idempotent, an earlier explicit call is harmless.
   */
  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Allocates a new native object and owns it.
   */
  public AudioOptions() {
    this(MediaClientLibSwigJNI.new_AudioOptions(), true);
  }

  /**
   * Passing this along with the pointer keeps the wrapper reachable for the whole native call, so
   * finalize cannot free the object mid-call.
   */
  public boolean getAutoGainControl() {
    return MediaClientLibSwigJNI.AudioOptions_getAutoGainControl(swigCPtr, this);
  }

  public boolean getEchoCancellation() {
    return MediaClientLibSwigJNI.AudioOptions_getEchoCancellation(swigCPtr, this);
  }

  public boolean getNoiseSuppression() {
    return MediaClientLibSwigJNI.AudioOptions_getNoiseSuppression(swigCPtr, this);
  }

  /**
   * The returned wrapper is built with cMemoryOwn false, so deleting or finalizing it frees
   * nothing; the native memory stays with its owning wrapper.
   */
  public AudioOptions setAutoGainControl(boolean Value) {
    return new AudioOptions(MediaClientLibSwigJNI.AudioOptions_setAutoGainControl(swigCPtr, this, Value), false);
  }

  public AudioOptions setEchoCancellation(boolean Value) {
    return new AudioOptions(MediaClientLibSwigJNI.AudioOptions_setEchoCancellation(swigCPtr, this, Value), false);
  }

  public AudioOptions setNoiseSuppression(boolean Value) {
    return new AudioOptions(MediaClientLibSwigJNI.AudioOptions_setNoiseSuppression(swigCPtr, this, Value), false);
  }

  public boolean getGoogEchoCancellation() {
    return MediaClientLibSwigJNI.AudioOptions_getGoogEchoCancellation(swigCPtr, this);
  }

  public boolean getDAEchoCancellation() {
    return MediaClientLibSwigJNI.AudioOptions_getDAEchoCancellation(swigCPtr, this);
  }

  public boolean getExperimentalAutoGainControl() {
    return MediaClientLibSwigJNI.AudioOptions_getExperimentalAutoGainControl(swigCPtr, this);
  }

  public boolean getTypingNoiseDetection() {
    return MediaClientLibSwigJNI.AudioOptions_getTypingNoiseDetection(swigCPtr, this);
  }

  public boolean getHighpassFilter() {
    return MediaClientLibSwigJNI.AudioOptions_getHighpassFilter(swigCPtr, this);
  }

  public boolean getExperimentalNoiseSuppression() {
    return MediaClientLibSwigJNI.AudioOptions_getExperimentalNoiseSuppression(swigCPtr, this);
  }

  public boolean getAudioMirroring() {
    return MediaClientLibSwigJNI.AudioOptions_getAudioMirroring(swigCPtr, this);
  }

  public boolean isSet() {
    return MediaClientLibSwigJNI.AudioOptions_isSet(swigCPtr, this);
  }

  public boolean getExtendedFilterEchoCancellation() {
    return MediaClientLibSwigJNI.AudioOptions_getExtendedFilterEchoCancellation(swigCPtr, this);
  }

  public AudioOptions setGoogEchoCancellation(boolean Value) {
    return new AudioOptions(MediaClientLibSwigJNI.AudioOptions_setGoogEchoCancellation(swigCPtr, this, Value), false);
  }

  public AudioOptions setDAEchoCancellation(boolean Value) {
    return new AudioOptions(MediaClientLibSwigJNI.AudioOptions_setDAEchoCancellation(swigCPtr, this, Value), false);
  }

  public AudioOptions setExperimentalAutoGainControl(boolean Value) {
    return new AudioOptions(MediaClientLibSwigJNI.AudioOptions_setExperimentalAutoGainControl(swigCPtr, this, Value), false);
  }

  public AudioOptions setTypingNoiseDetection(boolean Value) {
    return new AudioOptions(MediaClientLibSwigJNI.AudioOptions_setTypingNoiseDetection(swigCPtr, this, Value), false);
  }

  public AudioOptions setHighpassFilter(boolean Value) {
    return new AudioOptions(MediaClientLibSwigJNI.AudioOptions_setHighpassFilter(swigCPtr, this, Value), false);
  }

  public AudioOptions setExperimentalNoiseSuppression(boolean Value) {
    return new AudioOptions(MediaClientLibSwigJNI.AudioOptions_setExperimentalNoiseSuppression(swigCPtr, this, Value), false);
  }

  public AudioOptions setAudioMirroring(boolean Value) {
    return new AudioOptions(MediaClientLibSwigJNI.AudioOptions_setAudioMirroring(swigCPtr, this, Value), false);
  }

  public AudioOptions setExtendedFilterEchoCancellation(boolean Value) {
    return new AudioOptions(MediaClientLibSwigJNI.AudioOptions_setExtendedFilterEchoCancellation(swigCPtr, this, Value), false);
  }

}
