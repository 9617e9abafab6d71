/*
 * Reads the JVM proxy settings on every call: the port from http.proxyPort and the host from
 * http.proxyHost.
 */
package com.mivilin.rescuesdk.internal;

public class SystemProxySettings implements Identified {
    public SystemProxySettings() {
    }

    @Override
    public int getId() {
        // Integer.parseInt throws NumberFormatException when the property is unset or not a
        // number.
        return Integer.parseInt(System.getProperty("http.proxyPort"));
    }

    @Override
    public String getName() {
        return System.getProperty("http.proxyHost");
    }
}
