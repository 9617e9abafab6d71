/*
 * Receives either a MessageChannel result or the failure in its place.
 */
package com.mivilin.rescuesdk.internal;

public interface ResultCallback {
    void onResult(MessageChannel messageChannel);
    void onFailure(Throwable throwable);
}
