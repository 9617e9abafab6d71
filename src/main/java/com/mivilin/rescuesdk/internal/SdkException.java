/*
 * An SdkRuntimeException subtype that adds only a private static long constant.
 */
package com.mivilin.rescuesdk.internal;

public class SdkException extends SdkRuntimeException {
	private static final long serialVersionUID2 = -3734182077359265574L;
}
