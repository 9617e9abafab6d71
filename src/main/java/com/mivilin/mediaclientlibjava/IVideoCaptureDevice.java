/*
 * Wraps a native video capture device pointer and reads its id, name and resolution list through
 * native calls. Wrappers created by copy do not own their pointer, while getResolution returns
 * owning ResolutionSwigImpl objects that are freed by their own delete or finalize.
 */
package com.mivilin.mediaclientlibjava;

public class IVideoCaptureDevice {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected IVideoCaptureDevice(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IVideoCaptureDevice obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * An owning wrapper cannot be freed from Java: delete clears the ownership flag and throws
   * UnsupportedOperationException, leaving swigCPtr unchanged; a non-owning wrapper just has its
   * pointer zeroed.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  /**
   * Returns null when the native copy yields a null pointer.
   */
  public IVideoCaptureDevice copy() {
    long cPtr = MediaClientLibSwigJNI.IVideoCaptureDevice_copy(swigCPtr, this);
    return (cPtr == 0) ? null : new IVideoCaptureDevice(cPtr, false);
  }

  public void release() {
    MediaClientLibSwigJNI.IVideoCaptureDevice_release(swigCPtr, this);
  }

  /**
   * A null argument reaches native code as pointer 0 through getCPtr.
   */
  public boolean equals(IVideoCaptureDevice deviceInfo) {
    return MediaClientLibSwigJNI.IVideoCaptureDevice_equals(swigCPtr, this, IVideoCaptureDevice.getCPtr(deviceInfo), deviceInfo);
  }

  public String getDeviceId() {
    return MediaClientLibSwigJNI.IVideoCaptureDevice_getDeviceId(swigCPtr, this);
  }

  public String getDeviceName() {
    return MediaClientLibSwigJNI.IVideoCaptureDevice_getDeviceName(swigCPtr, this);
  }

  public long getResolutionCount() {
    return MediaClientLibSwigJNI.IVideoCaptureDevice_getResolutionCount(swigCPtr, this);
  }

  public Resolution getResolution(long index) {
    return new ResolutionSwigImpl(MediaClientLibSwigJNI.IVideoCaptureDevice_getResolution(swigCPtr, this, index), true);
  }

}
