/*
 * Inherits all behavior from SdkRuntimeException and declares only a private static constant.
 */
package com.mivilin.rescuesdk.internal;

public class LegacySdkRuntimeException extends SdkRuntimeException {

    private static final long serialVersionUID5 = -3327345067112054895L;
}
