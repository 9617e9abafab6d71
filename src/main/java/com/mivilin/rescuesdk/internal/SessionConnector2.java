/*
 * Drives the connecting phase of a session. createTask wraps a SessionDescriptorFetcher in a
 * CancellableTask. When the fetcher reports a RemoteSessionConfig, the listener attaches the
 * ApiConfig and dispatches InfoChangedEvent at once, then runs the HandlerChain checks on the
 * executor. Only if every check passes does it build a SessionControl through CallFactory, install
 * it as the SessionManager's state and dispatch ConnectionStateChangeEvent. disconnect ends this
 * phase with a DisconnectedEvent: through the task's cancel callback if a task exists, otherwise
 * directly.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.session.event.DisconnectedEvent;

import java.util.concurrent.Executor;

final class SessionConnector2 extends AbstractNoOpConnection {
    private SessionManager sessionInfo;
    private SessionApi.ApiConfig callbacks;
    private SessionDescriptorFetcher.FetcherFactory connectionFactory;
    private EventDispatcher dispatcher;
    private Executor executor;
    private CallFactory sessionHandler;
    private HandlerChain policy;

    /**
     * Created as a field initializer, before the constructor body runs; it reads the outer fields
     * only when called, by which time the constructor has set them.
     */
    SessionDescriptorFetcher.DescriptorCallback listener = new SessionDescriptorFetcher.DescriptorCallback() {
        private void handleDescriptor(RemoteSessionConfig descriptor) {
            // A descriptor that fails any check is dropped: the session state is not changed and
            // no ConnectionStateChangeEvent is sent.
            if (SessionConnector2.this.policy.passesAll(descriptor)) {
                SessionConnector2.this.applyChange(descriptor);
                SessionConnector2.this.dispatcher.dispatch(new ConnectionStateChangeEvent(SessionConnector2.this.sessionInfo));
            }

        }

        @Override
        public void onDescriptor(RemoteSessionConfig descriptor) {
            // The config provider is attached before InfoChangedEvent goes out, so subscribers
            // already see it.
            descriptor.setConfigProvider(SessionConnector2.this.callbacks);
            SessionConnector2.this.dispatcher.dispatch(new InfoChangedEvent(SessionConnector2.this.sessionInfo, descriptor));
            // The checks and the state change run on the injected executor, not on the thread that
            // delivered the descriptor.
            SessionConnector2.this.executor.execute(() -> {
                handleDescriptor(descriptor);
            });
        }
    };
    private CancellableTask connectTask;

    @Inject
    public SessionConnector2(SessionDescriptorFetcher.FetcherFactory connectionFactory, EventDispatcher dispatcher, Executor executor, CallFactory sessionHandler, HandlerChain policy, @Assisted SessionManager sessionInfo, @Assisted SessionApi.ApiConfig callbacks) {
        this.connectionFactory = connectionFactory;
        this.dispatcher = dispatcher;
        this.executor = executor;
        this.sessionHandler = sessionHandler;
        this.policy = policy;
        this.sessionInfo = sessionInfo;
        this.callbacks = callbacks;
    }

    private void applyChange(RemoteSessionConfig descriptor) {
        SessionControl control = this.sessionHandler.create(this.sessionInfo, descriptor);
        this.sessionInfo.setState(control);
    }

    @Override
    public Runnable createTask() {
        SessionDescriptorFetcher fetcher = this.connectionFactory.create(this.callbacks, this.listener);
        // Each call replaces the stored task, so disconnect cancels only the most recent one.
        this.connectTask = new CancellableTask<>(fetcher);
        return this.connectTask;
    }

    @Override
    public void disconnect() {
        if (this.connectTask != null) {
            SessionConnector2 connector = this;
            // The DisconnectedEvent dispatch is handed to cancel as its callback instead of being
            // sent here.
            this.connectTask.cancel(() -> {
                connector.dispatchDisconnected();
            });
        } else {
            // With no task created yet, there is nothing to cancel and the event is sent at once.
            this.dispatcher.dispatch(new DisconnectedEvent(this.sessionInfo));
        }

    }

    private void dispatchDisconnected() {
        this.dispatcher.dispatch(new DisconnectedEvent(this.sessionInfo));
    }

    interface SessionConnectorFactory {
        SessionConnector2 create(SessionManager sessionInfo, SessionApi.ApiConfig callbacks);
    }
}
