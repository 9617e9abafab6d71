/*
 * Contract for a remote-control client: its state, settings, capabilities and pending requests,
 * and the creation of transports and viewers; several calls throw SdkException2.
 */
package com.mivilin.rescuesdk.internal;

import java.util.List;

public interface RemoteControlSession2 {

    StreamingListener getState();

    ValueListener getSettings() throws SdkException2;

    StreamSource createTransport(OutputChannel channel);

    List<MessageChannel4> getCapabilities();

    List<MessageHandler> getPendingRequests() throws SdkException2;

    Viewer createRequest(SessionMessageHandler handler) throws SdkException2;
}
