/*
 * Command handler contract: first test an argument list, then act on it.
 */
package com.mivilin.rescuesdk.internal;

import java.util.List;

public interface CommandHandler {
  boolean canHandle(List<String> args);

  void handle(ToggleListener listener, List<String> args);
}
