/*
 * Maps call quality levels to the integer values used on the native side and converts in both
 * directions through swigValue and swigToEnum.
 */
package com.mivilin.mediaclientlibjava;

public enum CallQuality {
  Undefined,
  Low,
  Medium,
  High;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Tries the value as an index first, then scans all constants, and throws
   * IllegalArgumentException when none matches; with values 0 to 3, swigToEnum(2) returns Medium
   * from the fast path.
   */
  public static CallQuality swigToEnum(int swigValue) {
    CallQuality[] swigValues = CallQuality.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (CallQuality swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + CallQuality.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private CallQuality() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private CallQuality(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private CallQuality(CallQuality swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
