/*
 * Turns a RelayConnection into an OutputChannel and may throw IOException.
 */
package com.mivilin.rescuesdk.internal;

import java.io.IOException;

public interface RequestInterceptor {
    OutputChannel intercept(RelayConnection delegate) throws IOException;
}
