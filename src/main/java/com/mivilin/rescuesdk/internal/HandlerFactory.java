/*
 * Builds a SessionTypeInfo from a type byte and a config.
 */
package com.mivilin.rescuesdk.internal;

public interface HandlerFactory {
  SessionTypeInfo createHandler(byte type, ConfigInfo configInfo);
}
