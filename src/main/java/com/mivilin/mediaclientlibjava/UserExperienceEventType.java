/*
 * Lists user-experience event kinds with fixed integer codes 0 to 4 and converts between those
 * codes and constants for values crossing JNI.
 */
package com.mivilin.mediaclientlibjava;

public enum UserExperienceEventType {
  /**
   * Each code equals the constant's position, so swigToEnum finds any valid code by direct index
   * without scanning.
   */
  UXUndefined(0),
  TCPConnection(1),
  PacketLoss(2),
  LowResolution(3),
  HighRtt(4);

  private final int swigValue;

  private UserExperienceEventType() {
    swigValue = SwigNext.next++;
  }

  private UserExperienceEventType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  private UserExperienceEventType(UserExperienceEventType swigEnum) {
    swigValue = swigEnum.swigValue;
    SwigNext.next = swigValue+1;
  }

  public final int swigValue() {
    return swigValue;
  }

  /**
   * A value outside 0 to 4, such as -1 or 9, fails the index check and the scan, and throws
   * IllegalArgumentException.
   */
  public static UserExperienceEventType swigToEnum(int swigValue) {
    UserExperienceEventType[] swigValues = UserExperienceEventType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (UserExperienceEventType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + UserExperienceEventType.class + " with value " + swigValue);
  }

  /**
   * Counter for the no-argument constructor; since every code here is explicit, it is only reset
   * by each constant and ends at 5 after HighRtt.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
