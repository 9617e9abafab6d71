package com.mivilin.rescuesdk.internal;

public interface SessionDescriptorSource {
    String getName();

    /**
     * May throw SdkRuntimeException instead of returning a descriptor.
     */
    RelayConnection getDescriptor() throws SdkRuntimeException;
}
