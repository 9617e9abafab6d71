/*
 * Base for SessionControl types that ignore disconnect, listener and config calls, and return null
 * from createTask.
 */
package com.mivilin.rescuesdk.internal;

public abstract class AbstractNoOpConnection implements SessionControl {
  @Override
  public void disconnect() {

  }

  @Override
  public void setListener(SessionApi.ApiConfig listener) {

  }

  @Override
  public void setConfig(RemoteSessionConfig config) {

  }

  @Override
  public Runnable createTask() {
    return null;
  }
}
