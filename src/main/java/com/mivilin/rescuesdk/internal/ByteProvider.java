/*
 * Source interface that yields one byte per nextByte call.
 */
package com.mivilin.rescuesdk.internal;

public interface ByteProvider {
  byte nextByte();
}
