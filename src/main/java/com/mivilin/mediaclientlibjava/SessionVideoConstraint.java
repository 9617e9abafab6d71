/*
 * Wraps a native video constraint of maximum frame rate, height and width, created and read
 * through JNI calls and freed once by delete or finalization. SessionFeatures receives it by
 * address when constructed.
 */
package com.mivilin.mediaclientlibjava;

public class SessionVideoConstraint {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected SessionVideoConstraint(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(SessionVideoConstraint obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Ownership is cleared before the native free and the address is zeroed, so repeated calls,
   * including the one from finalize, do nothing further.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MediaClientLibSwigJNI.delete_SessionVideoConstraint(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SessionVideoConstraint(int maxFps, int maxHeight, int maxWidth) {
    this(MediaClientLibSwigJNI.new_SessionVideoConstraint__SWIG_0(maxFps, maxHeight, maxWidth), true);
  }

  /**
   * Shorter overloads omit trailing limits and call separate native constructor variants, which
   * supply the values not passed.
   */
  public SessionVideoConstraint(int maxFps, int maxHeight) {
    this(MediaClientLibSwigJNI.new_SessionVideoConstraint__SWIG_1(maxFps, maxHeight), true);
  }

  public SessionVideoConstraint(int maxFps) {
    this(MediaClientLibSwigJNI.new_SessionVideoConstraint__SWIG_2(maxFps), true);
  }

  public SessionVideoConstraint() {
    this(MediaClientLibSwigJNI.new_SessionVideoConstraint__SWIG_3(), true);
  }

  public int getMaxFps() {
    return MediaClientLibSwigJNI.SessionVideoConstraint_getMaxFps(swigCPtr, this);
  }

  public int getMaxHeight() {
    return MediaClientLibSwigJNI.SessionVideoConstraint_getMaxHeight(swigCPtr, this);
  }

  public int getMaxWidth() {
    return MediaClientLibSwigJNI.SessionVideoConstraint_getMaxWidth(swigCPtr, this);
  }

  /**
   * Answered by native code from its own state; no check is made on the Java side.
   */
  public boolean isSet() {
    return MediaClientLibSwigJNI.SessionVideoConstraint_isSet(swigCPtr, this);
  }

}
