/*
 * Declares a provider that returns a SessionApi instance on request.
 */
package com.mivilin.rescuesdk.internal;

public interface Supplier {
    SessionApi get();
}
