/*
 * Builds a StreamingClient around a given SessionController.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.streaming.StreamingClient;

public interface StreamingClientFactory {
    StreamingClient create(SessionController sessionController);
}
