/*
 * Opens a RelayConnection to a given host and port; may throw IOException.
 */
package com.mivilin.rescuesdk.internal;

import java.io.IOException;

public interface ConnectionFactory {
  RelayConnection openConnection(String host, int port) throws IOException;
}
