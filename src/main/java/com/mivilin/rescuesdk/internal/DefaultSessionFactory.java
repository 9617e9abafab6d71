/*
 * Injected factory that holds the collaborators shared by all sessions. On each create call it
 * builds a new SessionConnector from them, plus the per-session manager and remote configuration.
 * The same collaborator instances, including the executor and the dispatcher, are passed to every
 * connector it builds, so sessions created by one factory share them.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;

import java.util.Set;
import java.util.concurrent.ExecutorService;

public class DefaultSessionFactory implements CallFactory {
    private final ExecutorService executor;
    private final Identifiable settings;
    private final EventDispatcher dispatcher;
    private final SessionInfo connector;
    private final ConnectionFactory channelFactory;
    private final MessageChannel3.ChannelFactory listenerFactory;
    private final Set<SocketHandler> peerHandlers;
    private final SurveyFetcher.SurveyFetcherFactory sinkFactory;
    private final CandidateSelector retryPolicy;
    private final RequestInterceptor resolver;
    /**
     * The ConfigQualifier annotation makes the injector resolve this set through the qualified
     * binding rather than through an unqualified binding of the same set type.
     */
    private final Set<MessageChannel4> trustedHandlers;

    @Inject
    public DefaultSessionFactory(ExecutorService executor, Identifiable settings, EventDispatcher dispatcher, SessionInfo connector, ConnectionFactory channelFactory, MessageChannel3.ChannelFactory listenerFactory, Set<SocketHandler> peerHandlers, CandidateSelector retryPolicy, SurveyFetcher.SurveyFetcherFactory sinkFactory, RequestInterceptor resolver, @ConfigQualifier Set<MessageChannel4> trustedHandlers) {
        this.executor = executor;
        this.settings = settings;
        this.dispatcher = dispatcher;
        this.connector = connector;
        this.channelFactory = channelFactory;
        this.listenerFactory = listenerFactory;
        this.peerHandlers = peerHandlers;
        this.sinkFactory = sinkFactory;
        this.retryPolicy = retryPolicy;
        this.resolver = resolver;
        this.trustedHandlers = trustedHandlers;
    }

    @Override
    public SessionControl create(SessionManager sessionManager, RemoteSessionConfig remoteSessionConfig) {
        // The argument order differs from this constructor's: sinkFactory, resolver and
        // trustedHandlers come before retryPolicy, following the SessionConnector parameter list.
        // Keep the two in step when adding or moving a dependency.
        return new SessionConnector(executor, settings, dispatcher, connector, channelFactory, listenerFactory, peerHandlers, sinkFactory, resolver, trustedHandlers, retryPolicy, sessionManager, remoteSessionConfig);
    }
}
