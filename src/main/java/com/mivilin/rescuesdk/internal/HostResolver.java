/*
 * Resolves one fixed host name through InetAddress, which blocks, and returns its address as text;
 * failures surface as UnknownHostException.
 */
package com.mivilin.rescuesdk.internal;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class HostResolver implements HostAddressSource {
    @Override public String getHostAddress2() throws UnknownHostException {
        return InetAddress.getByName("dc.vendor.example").getHostAddress();
    }
}
