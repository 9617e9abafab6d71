/*
 * Callback interface that takes a whole byte array in one call.
 */
package com.mivilin.rescuesdk.internal;

public interface ByteArrayConsumer {
  void accept(byte[] bytes);
}
