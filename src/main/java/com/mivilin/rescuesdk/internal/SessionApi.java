package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.session.Session;

/**
 * Internal extension of the public session API.
 */
public interface SessionApi extends Session {

    /**
     * Gives access to traffic statistics of the current session.
     *
     * @return the traffic statistics
     */
    TrafficStats getStats();

    /**
     * Notifies about a change in the configuration of the session.
     *
     * @param sessionConfig the new configuration of the session
     */
    void setConfig(RemoteSessionConfig sessionConfig);

    BitStream getBitStream();

    void setState(SessionControl newState);

    ChatService getChatService();

    /**
     * Bus local to this session, separate from the one returned by getEventBus().
     */
    EventDispatcher getLocalEventBus();

    /**
     * Redeclared from Session so it sits next to the local bus.
     */
    @Override
    EventDispatcher getEventBus();

    CompositeStatsSource getCompositeStats();

    RemoteSessionConfig getSessionConfig();
}
