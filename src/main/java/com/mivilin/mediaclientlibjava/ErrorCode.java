/*
 * Maps error codes to native integer values; through the no-argument constructor the constants
 * take consecutive values from 0 (ErrorCodeUndefined) to 10 (InvalidThreshold).
 */
package com.mivilin.mediaclientlibjava;

public enum ErrorCode {
  ErrorCodeUndefined,
  DeviceManagerError,
  CaptureDeviceNotFound,
  NoUsableResolutionForDevice,
  IncorrectlyReportedNoUsableResolution,
  AudioRecordingDeviceNotFound,
  UnableToGetLocalMediaStream,
  SimulcastError,
  FatalError,
  NetworkObjectIsNull,
  InvalidThreshold;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * An out-of-range value such as 11 fails the index check, finds no match in the scan and throws
   * IllegalArgumentException.
   */
  public static ErrorCode swigToEnum(int swigValue) {
    ErrorCode[] swigValues = ErrorCode.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (ErrorCode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + ErrorCode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private ErrorCode() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private ErrorCode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private ErrorCode(ErrorCode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter lives in a nested class because an enum constructor may not read the enum's own
   * non-constant static fields; it is initialized before the first constant is built.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
