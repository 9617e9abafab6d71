/*
 * Session state that swaps itself out. Given an API config, it asks the connector factory for a
 * SessionConnector2; given a remote session config, it asks the call factory for a new
 * SessionControl. In both cases the new object is installed on the session through setState.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

class ControllerHandler implements SessionControl {
    private final SessionConnector2.SessionConnectorFactory controllerFactory;
    private final CallFactory channelFactory;
    private final SessionManager session;


    /**
     * Guice injects both factories; the session arrives as the assisted argument, so each session
     * gets its own handler.
     */
    @Inject
    public ControllerHandler(SessionConnector2.SessionConnectorFactory controllerFactory, CallFactory channelFactory,
                             @Assisted SessionManager session) {
        this.controllerFactory = controllerFactory;
        this.channelFactory = channelFactory;
        this.session = session;
    }

    @Override
    public void setListener(SessionApi.ApiConfig config) {
        // The new state is built before being installed, so the session never holds a half-built
        // state.
        SessionConnector2 controller = controllerFactory.create(session, config);
        session.setState(controller);
    }

    @Override
    public void setConfig(RemoteSessionConfig remoteSessionConfig) {
        SessionControl controller = channelFactory.create(session, remoteSessionConfig);
        session.setState(controller);
    }

    @Override
    public Runnable createTask() {
        return null;
    }

    @Override
    public void disconnect() {

    }

    interface ControllerFactory {
        SessionControl create(SessionManager sessionManager);
    }
}
