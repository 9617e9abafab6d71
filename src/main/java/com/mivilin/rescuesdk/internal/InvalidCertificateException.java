package com.mivilin.rescuesdk.internal;

/**
 * The gateway's certificate could not be verified.
 */
public class InvalidCertificateException extends SdkRuntimeException {
}
