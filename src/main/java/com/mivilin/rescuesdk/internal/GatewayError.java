package com.mivilin.rescuesdk.internal;

/**
 * Kinds of gateway failure.
 */
public enum GatewayError {
    /**
     * Declaration order sets each constant's ordinal. Reordering changes ordinal() and compareTo
     * results.
     */
    InvalidGatewayAddress,
    InvalidCertificate,
    GatewayFull,
    LoginError,
    DBError
}
