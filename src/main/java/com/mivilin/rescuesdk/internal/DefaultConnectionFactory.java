package com.mivilin.rescuesdk.internal;

/**
 * Always supplies a new NoOpNotifier. get never throws here despite its signature.
 */
public class DefaultConnectionFactory implements ThrowingSupplier {
    @Override
    public ListenerRegistry get() throws SdkException2 {
        return new NoOpNotifier();
    }
}
