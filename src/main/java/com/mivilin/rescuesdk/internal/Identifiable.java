/*
 * Interface for objects with a String id, with "0" as the shared default id.
 */
package com.mivilin.rescuesdk.internal;

public interface Identifiable {
    String DEFAULT_ID = "0";

    String getId();
}
