/*
 * Puts a stable SessionApi in front of a session that is created later. connect dispatches a
 * ConnectingEvent on the internal bus. It then creates the session on the executor, and stores and
 * connects it unless disconnect was requested meanwhile. disconnect sets that flag and either
 * passes the call to the stored session or, if none is stored, dispatches the closed-by-user and
 * disconnected events itself. The session field and the flag are shared between threads and
 * guarded by this. The constructor links the two buses, so internal events reach the public bus
 * only through EventForwarder3.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.ext.Extension;
import com.mivilin.rescuesdk.api.session.config.SessionConfig;
import com.mivilin.rescuesdk.api.session.event.ConnectingEvent;
import com.mivilin.rescuesdk.api.session.event.DisconnectedEvent;
import com.mivilin.rescuesdk.api.session.event.SessionClosedByUserEvent;
import com.mivilin.rescuesdk.internal.ext.Extensions;

import java.util.Map;
import java.util.concurrent.Executor;

public class SessionManager2 implements SessionApi{

    /**
     * Null until the executor task first stores a session; later connects replace it.
     */
    private SessionApi session;
    /**
     * Lets a disconnect that arrives before the executor task runs cancel storing and connecting
     * the new session.
     */
    private boolean disconnectRequested;
    private final Supplier sessionFactory;
    private final Map<Class, Object> extensions;
    private EventDispatcher eventBus;
    private final EventDispatcher internalEventBus;
    private final Executor executor;

    @Inject
    public SessionManager2(@Extensions Map<Class, Object> extensions, @ExtraBinding EventDispatcher eventBus, EventDispatcher internalEventBus,
                           Executor executor, Supplier sessionFactory) {
        this.sessionFactory = sessionFactory;
        this.extensions = extensions;
        this.eventBus = eventBus;
        this.internalEventBus = internalEventBus;
        this.executor = executor;

        // Internal events reach the public bus only through this forwarder's filtering.
        internalEventBus.add(new EventForwarder3(eventBus));
        eventBus.add(new DispatchLogger());
    }


    @Override
    public TrafficStats2 getTrafficStats() {
        SessionApi currentSesion;
        // The lock is held across the delegate's getTrafficStats call.
        synchronized (this) {
            currentSesion = session;
            if (currentSesion == null) {
                // Before any session exists, stats read as zero sent and zero received.
                return new TrafficStats2(0L, 0L);
            }
            return currentSesion.getTrafficStats();
        }
    }

    @Override
    public void connect(final SessionConfig config) {
        synchronized (this) {
            // Cleared so that a connect after an earlier disconnect can proceed.
            disconnectRequested = false;
        }
        // Dispatched on the caller's thread before the session exists, so this event comes before
        // any event from the session.
        internalEventBus.dispatch(new ConnectingEvent(this));

        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The factory runs on the executor thread, outside the lock.
                SessionApi createdSession = sessionFactory.get();
                boolean stored;
                // Trace: connect, then disconnect before this runs, gives stored false, so the
                // created session is neither stored nor connected.
                synchronized (SessionManager2.this) {
                    stored = !disconnectRequested;
                    if (stored) {
                        session = createdSession;
                    }
                }

                // connect runs outside the lock, so a disconnect can take the lock while it runs.
                if (stored) {
                    createdSession.connect(config);
                }
            }
        });
    }

    @Override
    public void disconnect() {
        SessionApi currentSession;
        synchronized (this) {
            currentSession = session;
            disconnectRequested = true;
        }

        // A stored session sends its own disconnect events.
        if (currentSession != null) {
            currentSession.disconnect();
        } else {
            // With no stored session, the manager sends both events itself, closed-by-user before
            // disconnected.
            internalEventBus.dispatch(new SessionClosedByUserEvent(this));
            internalEventBus.dispatch(new DisconnectedEvent(this));
        }
    }

    @Override
    public void setConfig(RemoteSessionConfig config) {
        // This and the other delegating methods below read session without the lock, so a session
        // must already be stored.
        session.setConfig(config);
    }


    @Override
    public BitStream getBitStream() {
        return session.getBitStream();
    }

    @Override
    public void setState(SessionControl listener) {
        session.setState(listener);
    }

    @Override
    public ChatService getChatService() {
        return session.getChatService();
    }

    @Override
    public CompositeStatsSource getCompositeStats() {
        return session.getCompositeStats();
    }

    @Override
    public EventDispatcher getLocalEventBus() {
        // The local bus is the internal one; the public bus only gets what the forwarder passes
        // on.
        return internalEventBus;
    }

    @Override
    public EventDispatcher getEventBus() {
        return eventBus;
    }

    @Override
    public <T extends Extension> T getExtension(Class<T> cls) {
        // Lookup uses the exact Class key; the cast is unchecked.
        return (T) extensions.get(cls);
    }

    @Override
    public RemoteSessionConfig getSessionConfig() {
        return session.getSessionConfig();
    }
}
