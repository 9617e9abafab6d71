/*
 * Exposes an integer identifier through getId.
 */
package com.mivilin.rescuesdk.internal;

public interface Identifiable2 {
    int getId();
}
