/*
 * An SdkException subtype with no behaviour beyond one private long constant.
 */
package com.mivilin.rescuesdk.internal;

public class SessionTimeoutException extends SdkException {
    private static final long serialVersionUID4 = -7795948974892873974L;
}
