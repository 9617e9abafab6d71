/*
 * A strategy that picks one gateway address from a candidate list and may throw
 * ConnectionClosedException.
 */
package com.mivilin.rescuesdk.internal;

import java.util.List;

public interface CandidateSelector {
    GatewayAddress select(List<GatewayAddress> candidates) throws ConnectionClosedException;
}
