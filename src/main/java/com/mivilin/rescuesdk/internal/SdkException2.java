package com.mivilin.rescuesdk.internal;

/**
 * Reports checked exceptions that can occur while using the SDK.
 */
public class SdkException2 extends Exception {

    /**
     * Every constructor funnels into the two-argument one; message and cause may each be null.
     */
    public SdkException2() {
        this(null, null);
    }

    public SdkException2(final String message) {
        this(message, null);
    }

    public SdkException2(final Throwable cause) {
        this(null, cause);
    }

    public SdkException2(final String message, final Throwable cause) {
        super(message, cause);
    }
}
