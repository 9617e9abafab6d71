/*
 * Session exception type that carries a regular expression for certificate time-validation error
 * messages.
 */
package com.mivilin.rescuesdk.internal;

public class CertificateErrors extends SessionException {
    private static final long serialVersionUID = -1372937297049497976L;
    public static final String CERTIFICATE_TIME_ERROR_PATTERN =
            "Could not validate certificate: current time.*validation time.*";

    /**
     * Package-private, so only code in this package can create it.
     */
    CertificateErrors() {
    }
}
