/*
 * Implements Resolution over a native width-and-height object. Both public constructors allocate a
 * native object and own it, so delete or finalize frees it once. getWidth, setWidth and the
 * comparisons read and write the native fields directly.
 */
package com.mivilin.mediaclientlibjava;

public class ResolutionSwigImpl implements Resolution  {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected ResolutionSwigImpl(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ResolutionSwigImpl obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * The ownership flag is cleared and the pointer zeroed, so repeated calls, including the one
   * from finalize, free nothing further.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MediaClientLibSwigJNI.delete_ResolutionSwigImpl(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public ResolutionSwigImpl() {
    this(MediaClientLibSwigJNI.new_ResolutionSwigImpl__SWIG_0(), true);
  }

  /**
   * width and height are Java longs passed as given; no check for zero or negative values happens
   * here.
   */
  public ResolutionSwigImpl(long width, long height) {
    this(MediaClientLibSwigJNI.new_ResolutionSwigImpl__SWIG_1(width, height), true);
  }

    /**
     * Returns the pointer that the comparisons use to reach the other operand's native object,
     * which lets any Resolution implementation be compared.
     */
    @Override
    public long Resolution_GetInterfaceCPtr() { return MediaClientLibSwigJNI.ResolutionSwigImpl_Resolution_GetInterfaceCPtr(swigCPtr); };

    @Override
  public long getWidth() {
    return MediaClientLibSwigJNI.ResolutionSwigImpl_width_get(swigCPtr, this);
  }

  @Override
  public void setWidth(long value) {
    MediaClientLibSwigJNI.ResolutionSwigImpl_width_set(swigCPtr, this, value);
  }

  @Override
  public long getHeight() {
    return MediaClientLibSwigJNI.ResolutionSwigImpl_height_get(swigCPtr, this);
  }

  @Override
  public void setHeight(long value) {
    MediaClientLibSwigJNI.ResolutionSwigImpl_height_set(swigCPtr, this, value);
  }

  @Override
  public boolean equals(Resolution other) {
      // other must not be null: its Resolution_GetInterfaceCPtr is called first, which throws
      // NullPointerException.
      return MediaClientLibSwigJNI.ResolutionSwigImpl_equals(swigCPtr, this, other.Resolution_GetInterfaceCPtr(), other);
  }

  @Override
  public boolean nequals(Resolution other) {
      return MediaClientLibSwigJNI.ResolutionSwigImpl_nequals(swigCPtr, this, other.Resolution_GetInterfaceCPtr(), other);
  }

  @Override
  public boolean lessThan(Resolution other) {
      return MediaClientLibSwigJNI.ResolutionSwigImpl_lessThan(swigCPtr, this, other.Resolution_GetInterfaceCPtr(), other);
  }
}
