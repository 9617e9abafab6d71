/*
 * Creates a new session on each get call. It builds a child injector from the stored modules, asks
 * it for Session and casts the result to SessionApi, then logs how long this took at debug level.
 * Because every call builds its own child injector, singletons bound in those modules are separate
 * for each session. The cast fails with ClassCastException if the bound Session is not a
 * SessionApi.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.mivilin.rescuesdk.api.session.Session;

import org.slf4j.Logger;

public class SessionProvider implements Supplier {
    private final Logger logger = InternalLoggerFactory.forClass(this.getClass());
    com.google.inject.Module[] modules;
    Injector injector;
    @Inject
    public SessionProvider(com.google.inject.Module[] modules, Injector injector) {
        this.modules = modules;
        this.injector = injector;
    }

    @Override
    public SessionApi get() {
        // Wall-clock milliseconds, used only for the timing log line.
        long start = System.currentTimeMillis();
        SessionApi session = (SessionApi) injector.createChildInjector(modules).getInstance(Session.class);
        long end = System.currentTimeMillis();
        logger.debug("Session creation took " + (end - start) + " milliseconds");
        return session;
    }
}
