package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.google.inject.Provider;

/**
 * Chooses the connection path the session descriptor names: the websocket when it carries a
 * WebsocketUrl, otherwise the gateways of its ResolvedGatewayList.
 */
public class DefaultCallFactory implements CallFactory {
    private final Provider<DefaultStreamFactory> websocketFactory;
    private final Provider<DefaultSessionFactory> gatewayFactory;

    @Inject
    public DefaultCallFactory(Provider<DefaultStreamFactory> websocketFactory,
                              Provider<DefaultSessionFactory> gatewayFactory) {
        this.websocketFactory = websocketFactory;
        this.gatewayFactory = gatewayFactory;
    }

    @Override
    public SessionControl create(SessionManager sessionManager, RemoteSessionConfig config) {
        String websocketUrl = config.getWebsocketUrl();
        if (websocketUrl != null && !websocketUrl.isEmpty()) {
            return websocketFactory.get().create(sessionManager, config);
        }
        return gatewayFactory.get().create(sessionManager, config);
    }
}
