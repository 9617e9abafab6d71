/*
 * Socket handler named REMCTRL that builds a RemoteControlSession for each channel given to
 * createConnection. It passes along the executor, pause state, session factory and client-provider
 * map injected here. The constructor also adds the pause-state listener to the event dispatcher,
 * so it receives events from construction onward.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;

import java.util.Map;
import java.util.concurrent.ExecutorService;

public class RemoteControlHandler extends SocketHandler {

    private static final String NAME = "REMCTRL";

    private final StreamingPauseState listener;
    private final Map<String, Provider<RemoteControlSession2>> clientProviders;
    private final SessionFactory4 sessionFactory;
    private ExecutorService executor;

    @Inject
    public RemoteControlHandler(
        ExecutorService executor,
        EventDispatcher eventPublisher,
        SessionFactory4 factory,
        StreamingPauseState listener,
        Map<String, Provider<RemoteControlSession2>> clientProviders
    ) {
        super(NAME);
        this.executor = executor;
        this.sessionFactory = factory;
        this.listener = listener;
        this.clientProviders = clientProviders;
        eventPublisher.add(listener);
    }

    @Override
    protected ClientShutdown createConnection(OutputChannel channel) {
        return new RemoteControlSession(
            executor,
            listener,
            sessionFactory,
            channel,
            clientProviders
        );
    }
}
