/*
 * SdkException subclass that adds only a serial-number constant.
 */
package com.mivilin.rescuesdk.internal;

public class SessionRecord extends SdkException {
  private static final long serialVersionUID3 = -4140973834453233638L;
}
