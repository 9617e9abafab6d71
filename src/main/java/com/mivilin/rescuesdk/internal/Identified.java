/*
 * Exposes an integer id together with a name.
 */
package com.mivilin.rescuesdk.internal;

public interface Identified {
    int getId();

    String getName();
}
