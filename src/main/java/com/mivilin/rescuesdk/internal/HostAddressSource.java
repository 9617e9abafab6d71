/*
 * Supplies a host address as a string; resolving it can throw UnknownHostException.
 */
package com.mivilin.rescuesdk.internal;

import java.net.UnknownHostException;

public interface HostAddressSource {
    String getHostAddress2() throws UnknownHostException;
}
