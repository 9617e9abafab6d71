/*
 * Callback interface whose onEvent receives a CompletionListener.
 */
package com.mivilin.rescuesdk.internal;

public interface SessionListener {
    void onEvent(CompletionListener event);
}
