package com.mivilin.rescuesdk.internal;

/**
 * Finds the ServiceFactory that talks to the web API at a base URL.
 */
public interface ConfigLookup {
    ServiceFactory lookup(String baseUrl);
}
