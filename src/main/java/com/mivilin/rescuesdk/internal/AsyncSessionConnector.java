/*
 * Runs the inherited connect and disconnect of SessionDelegate as tasks on the supplied executor,
 * so callers return before the work is done. The public overrides only enqueue, and the private
 * helpers make the actual super calls.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.session.config.SessionConfig;

import java.util.concurrent.ExecutorService;

public class AsyncSessionConnector extends SessionDelegate {

    private final ExecutorService executor;

    public AsyncSessionConnector(SessionApi sessionApi, ExecutorService executor) {
        super(sessionApi);
        this.executor = executor;
    }

    /**
     * A lambda that called connect directly would reach this override again and enqueue forever,
     * so the super call has to sit in its own method.
     */
    private void connectOnExecutor(SessionConfig sessionConfig) {
        super.connect(sessionConfig);
    }

    private void disconnectOnExecutor() {
        super.disconnect();
    }

    @Override
    public void connect(final SessionConfig config) {
        executor.execute(
            () -> connectOnExecutor(config)
        );
    }

    @Override
    public void disconnect() {
        executor.execute(
            () -> disconnectOnExecutor()
        );
    }
}
