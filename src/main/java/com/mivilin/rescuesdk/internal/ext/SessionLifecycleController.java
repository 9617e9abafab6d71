/*
 * Runs session start (reset) and session freeze against the shared session Resource. Each call
 * goes through obtain2 and calls release on the Resource right after the session action, inside
 * the same callback, so each obtain2 here is matched by one release.
 */
package com.mivilin.rescuesdk.internal.ext;

import com.google.inject.Inject;
import com.mivilin.rescuesdk.internal.ResettableTask;
import com.mivilin.rescuesdk.internal.Resource;
import com.mivilin.rescuesdk.internal.SessionController;

public class SessionLifecycleController implements ResettableTask {
    private final Resource<SessionController> sessionProvider;

    @Inject
    public SessionLifecycleController(Resource<SessionController> sessionProvider) {
        this.sessionProvider = sessionProvider;
    }

    @Override
    public void reset() {
        sessionProvider.obtain2(new Resource.Callback<SessionController>() {
            @Override
            public void onAvailable(SessionController session) {
                session.start();
                sessionProvider.release();
            }
        });
    }

    @Override
    public void freeze() {
        sessionProvider.obtain2(new Resource.Callback<SessionController>() {
            @Override
            public void onAvailable(SessionController session) {
                session.freeze();
                sessionProvider.release();
            }
        });
    }
}
