/*
 * Wraps a native session-feature object held by address and reached only through static JNI calls
 * on MediaClientLibSwigJNI. Constructors build the native object and take ownership of it, getters
 * read its values on each call, and delete or finalization frees it once. A nested enum maps the
 * video-stream choice to and from the integer codes passed across JNI.
 */
package com.mivilin.mediaclientlibjava;

public class SessionFeatures {
  /**
   * Address of the native object; 0 means no object is attached, either because none was given or
   * because delete has already run.
   */
  private transient long swigCPtr;
  /**
   * True when this wrapper must free the native object; a wrapper built around a borrowed address
   * is given false and never frees it.
   */
  protected transient boolean swigCMemOwn;

  protected SessionFeatures(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Unwraps for native calls; a null wrapper yields address 0 rather than throwing.
   */
  protected static long getCPtr(SessionFeatures obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so two threads cannot both free. The ownership flag is cleared before the native
   * delete, and the address is zeroed even for a non-owning wrapper, so a second call finds 0 and
   * does nothing. Getters called afterwards pass address 0 to native code.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MediaClientLibSwigJNI.delete_SessionFeatures(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Each shorter overload below drops the last parameter and calls its own native constructor
   * variant, so omitted trailing settings are left to that variant. The constraint goes in both as
   * an address and as the Java object, and that reference keeps it reachable so its finalizer
   * cannot free it during the call. A null constraint becomes address 0, while a null sentStream
   * throws NullPointerException at swigValue().
   */
  public SessionFeatures(boolean enableMediaReports, SessionFeatures.SentVideoStreams sentStream, SessionVideoConstraint receiveStreamConstraints, boolean calculateStunRtt, boolean isBlockPrivateIPEnabled, boolean enableHwVideoEncoding, boolean enableHwVideoDecoding, boolean minimisePlayoutDelay, boolean able) {
    this(MediaClientLibSwigJNI.new_SessionFeatures__SWIG_0(enableMediaReports, sentStream.swigValue(), SessionVideoConstraint.getCPtr(receiveStreamConstraints), receiveStreamConstraints, calculateStunRtt, isBlockPrivateIPEnabled, enableHwVideoEncoding, enableHwVideoDecoding, minimisePlayoutDelay, able), true);
  }

  public SessionFeatures(boolean enableMediaReports, SessionFeatures.SentVideoStreams sentStream, SessionVideoConstraint receiveStreamConstraints, boolean calculateStunRtt, boolean isBlockPrivateIPEnabled, boolean enableHwVideoEncoding, boolean enableHwVideoDecoding, boolean minimisePlayoutDelay) {
    this(MediaClientLibSwigJNI.new_SessionFeatures__SWIG_1(enableMediaReports, sentStream.swigValue(), SessionVideoConstraint.getCPtr(receiveStreamConstraints), receiveStreamConstraints, calculateStunRtt, isBlockPrivateIPEnabled, enableHwVideoEncoding, enableHwVideoDecoding, minimisePlayoutDelay), true);
  }

  public SessionFeatures(boolean enableMediaReports, SessionFeatures.SentVideoStreams sentStream, SessionVideoConstraint receiveStreamConstraints, boolean calculateStunRtt, boolean isBlockPrivateIPEnabled, boolean enableHwVideoEncoding, boolean enableHwVideoDecoding) {
    this(MediaClientLibSwigJNI.new_SessionFeatures__SWIG_2(enableMediaReports, sentStream.swigValue(), SessionVideoConstraint.getCPtr(receiveStreamConstraints), receiveStreamConstraints, calculateStunRtt, isBlockPrivateIPEnabled, enableHwVideoEncoding, enableHwVideoDecoding), true);
  }

  public SessionFeatures(boolean enableMediaReports, SessionFeatures.SentVideoStreams sentStream, SessionVideoConstraint receiveStreamConstraints, boolean calculateStunRtt, boolean isBlockPrivateIPEnabled, boolean enableHwVideoEncoding) {
    this(MediaClientLibSwigJNI.new_SessionFeatures__SWIG_3(enableMediaReports, sentStream.swigValue(), SessionVideoConstraint.getCPtr(receiveStreamConstraints), receiveStreamConstraints, calculateStunRtt, isBlockPrivateIPEnabled, enableHwVideoEncoding), true);
  }

  public SessionFeatures(boolean enableMediaReports, SessionFeatures.SentVideoStreams sentStream, SessionVideoConstraint receiveStreamConstraints, boolean calculateStunRtt, boolean isBlockPrivateIPEnabled) {
    this(MediaClientLibSwigJNI.new_SessionFeatures__SWIG_4(enableMediaReports, sentStream.swigValue(), SessionVideoConstraint.getCPtr(receiveStreamConstraints), receiveStreamConstraints, calculateStunRtt, isBlockPrivateIPEnabled), true);
  }

  public SessionFeatures(boolean enableMediaReports, SessionFeatures.SentVideoStreams sentStream, SessionVideoConstraint receiveStreamConstraints, boolean calculateStunRtt) {
    this(MediaClientLibSwigJNI.new_SessionFeatures__SWIG_5(enableMediaReports, sentStream.swigValue(), SessionVideoConstraint.getCPtr(receiveStreamConstraints), receiveStreamConstraints, calculateStunRtt), true);
  }

  public SessionFeatures(boolean enableMediaReports, SessionFeatures.SentVideoStreams sentStream, SessionVideoConstraint receiveStreamConstraints) {
    this(MediaClientLibSwigJNI.new_SessionFeatures__SWIG_6(enableMediaReports, sentStream.swigValue(), SessionVideoConstraint.getCPtr(receiveStreamConstraints), receiveStreamConstraints), true);
  }

  public SessionFeatures(boolean enableMediaReports, SessionFeatures.SentVideoStreams sentStream) {
    this(MediaClientLibSwigJNI.new_SessionFeatures__SWIG_7(enableMediaReports, sentStream.swigValue()), true);
  }

  public SessionFeatures(boolean enableMediaReports) {
    this(MediaClientLibSwigJNI.new_SessionFeatures__SWIG_8(enableMediaReports), true);
  }

  public SessionFeatures() {
    this(MediaClientLibSwigJNI.new_SessionFeatures__SWIG_9(), true);
  }

  /**
   * Converts the native integer back through swigToEnum, which throws IllegalArgumentException if
   * native code returns a value that no constant carries.
   */
  public SessionFeatures.SentVideoStreams getSentVideoStream() {
    return SessionFeatures.SentVideoStreams.swigToEnum(MediaClientLibSwigJNI.SessionFeatures_getSentVideoStream(swigCPtr, this));
  }

  /**
   * Each call builds a new wrapper marked as owner around the returned address, so that wrapper
   * frees the native object at that address on delete or finalization.
   */
  public SessionVideoConstraint getSessionVideoConstraint() {
    return new SessionVideoConstraint(MediaClientLibSwigJNI.SessionFeatures_getSessionVideoConstraint(swigCPtr, this), true);
  }

  public boolean isBlockPrivateIPEnabled() {
    return MediaClientLibSwigJNI.SessionFeatures_isBlockPrivateIPEnabled(swigCPtr, this);
  }

  public boolean isHwVideoDecodingEnabled() {
    return MediaClientLibSwigJNI.SessionFeatures_isHwVideoDecodingEnabled(swigCPtr, this);
  }

  public boolean isHwVideoEncodingEnabled() {
    return MediaClientLibSwigJNI.SessionFeatures_isHwVideoEncodingEnabled(swigCPtr, this);
  }

  public boolean isIPv6Enabled() {
    return MediaClientLibSwigJNI.SessionFeatures_isIPv6Enabled(swigCPtr, this);
  }

  public boolean isMinimisePlayoutDelayEnabled() {
    return MediaClientLibSwigJNI.SessionFeatures_isMinimisePlayoutDelayEnabled(swigCPtr, this);
  }

  public boolean isPeriodicReportSendingEnabled() {
    return MediaClientLibSwigJNI.SessionFeatures_isPeriodicReportSendingEnabled(swigCPtr, this);
  }

  public boolean isUseDefaultStreamForAudio() {
    return MediaClientLibSwigJNI.SessionFeatures_isUseDefaultStreamForAudio(swigCPtr, this);
  }

  /**
   * Codes are LOW_QUALITY 0, HIGH_QUALITY 1, SIMULCAST 2: the explicit 0 sets the counter to 1,
   * and each later constant takes the counter and then increments it.
   */
  public enum SentVideoStreams {
    LOW_QUALITY(0),
    HIGH_QUALITY,
    SIMULCAST;

    /**
     * Code exchanged with native calls, kept separately from ordinal().
     */
    private final int swigValue;

    private SentVideoStreams() {
      swigValue = SentVideoStreams.SwigNext.next++;
    }

    private SentVideoStreams(int swigValue) {
      this.swigValue = swigValue;
      SentVideoStreams.SwigNext.next = swigValue+1;
    }

    private SentVideoStreams(SessionFeatures.SentVideoStreams swigEnum) {
      swigValue = swigEnum.swigValue;
      SentVideoStreams.SwigNext.next = swigValue+1;
    }

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Tries the constant at index swigValue first and accepts it only if its code matches, then
     * scans all constants; for example 2 hits SIMULCAST directly, while 7 fails both steps and
     * throws IllegalArgumentException.
     */
    public static SessionFeatures.SentVideoStreams swigToEnum(int swigValue) {
      SessionFeatures.SentVideoStreams[] swigValues = SessionFeatures.SentVideoStreams.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (SessionFeatures.SentVideoStreams swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + SessionFeatures.SentVideoStreams.class + " with value " + swigValue);
    }

    /**
     * Holds the counter outside the enum because enum constructors may not read the enum's own
     * non-constant static fields.
     */
    private static class SwigNext {
      private static int next = 0;
    }
  }

}
