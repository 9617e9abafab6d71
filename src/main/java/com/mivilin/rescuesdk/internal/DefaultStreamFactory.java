/*
 * Creates a SendPayloadTask as the SessionControl for a manager and config, passing the injected
 * SessionStateListener and the manager's local event bus.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;

public class DefaultStreamFactory implements CallFactory {

    private SessionStateListener dependency;

    @Inject
    public DefaultStreamFactory(SessionStateListener dependency) {
        this.dependency = dependency;
    }

    @Override
    public SessionControl create(SessionManager sessionManager, RemoteSessionConfig sessionConfig) {
        return new SendPayloadTask(sessionManager, sessionConfig, dependency, sessionManager.getLocalEventBus());
    }
}
