package com.mivilin.rescuesdk.internal.ext;

import com.google.inject.Inject;
import com.mivilin.rescuesdk.internal.ResettableTask;
import com.mivilin.rescuesdk.internal.ResourceProvider;
import com.mivilin.rescuesdk.internal.SessionController;

/**
 * reset starts the shared session and freeze freezes it. Each releases the provider right after,
 * inside the consumer.
 */
public class SessionLifecycleController implements ResettableTask {
    private final ResourceProvider<SessionController> sessionProvider;

    @Inject
    public SessionLifecycleController(ResourceProvider<SessionController> sessionProvider) {
        this.sessionProvider = sessionProvider;
    }

    @Override
    public void reset() {
        sessionProvider.use(new ResourceProvider.Consumer<SessionController>() {
            @Override
            public void accept(SessionController session) {
                session.start();
                // Release follows start in the same consumer. freeze uses the same order.
                sessionProvider.release();
            }
        });
    }

    @Override
    public void freeze() {
        sessionProvider.use(new ResourceProvider.Consumer<SessionController>() {
            @Override
            public void accept(SessionController session) {
                session.freeze();
                sessionProvider.release();
            }
        });
    }
}
