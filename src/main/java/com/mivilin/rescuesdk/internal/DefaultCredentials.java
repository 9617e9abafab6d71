package com.mivilin.rescuesdk.internal;

/**
 * Proxy credentials from the http.proxyUser and http.proxyPassword system properties, read on each
 * call; an unset property gives null.
 */
public class DefaultCredentials implements Credentials2 {
    @Override
    public String getUsername() {
        return System.getProperty("http.proxyUser");
    }

    @Override
    public String getPassword() {
        return System.getProperty("http.proxyPassword");
    }
}
