package com.mivilin.rescuesdk.internal;

/**
 * Unchecked exception used internally by the SDK.
 */
public class SdkRuntimeException extends RuntimeException {
    /**
     * Fixed so serialized forms stay compatible across builds of this class.
     */
    private static final long serialVersionUID = -2118032376336547136L;
}
