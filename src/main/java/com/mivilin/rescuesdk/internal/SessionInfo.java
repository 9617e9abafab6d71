package com.mivilin.rescuesdk.internal;

/**
 * Read-only channel, PIN, package, API key and session type values.
 */
public interface SessionInfo {
  String getChannelId();

  String getPinCode();

  String getPackageName();

  String getApiKey();

  int getSessionType();
}
