/*
 * Supplies a ListenerRegistry and is allowed to fail with SdkException2.
 */
package com.mivilin.rescuesdk.internal;

public interface ThrowingSupplier {
    ListenerRegistry get() throws SdkException2;
}
