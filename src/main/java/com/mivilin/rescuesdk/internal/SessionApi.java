package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.session.Session;
import com.mivilin.rescuesdk.api.session.config.SessionConfig;

/**
 * Internal extension of the public session API.
 */
public interface SessionApi extends Session {

    /**
     * Gives access to traffic statistics of the current session.
     *
     * @return the traffic statistics
     */
    TrafficStats2 getTrafficStats();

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

    /**
     * The SessionConfig every public factory method returns: the web API host plus the factory
     * for the session-type part of the descriptor request. SessionManager.connect casts to it.
     */
    class ApiConfig extends SessionConfig {
        private final String host;
        private final HandlerFactory sessionTypeFactory;

        public ApiConfig(String host, HandlerFactory sessionTypeFactory) {
            this.host = host;
            this.sessionTypeFactory = sessionTypeFactory;
        }

        /**
         * Host and optional port of the web API; the scheme is always https.
         */
        public String getHost() {
            return host;
        }

        public HandlerFactory getSessionTypeFactory() {
            return sessionTypeFactory;
        }

        /**
         * Configs made locally carry no survey URL; the descriptor's SurveyUrl is used instead.
         */
        public String getSurveyUrl() {
            return null;
        }

        @Override
        public String toString() {
            return String.format("ApiConfig(host = %s)", host);
        }
    }
}
