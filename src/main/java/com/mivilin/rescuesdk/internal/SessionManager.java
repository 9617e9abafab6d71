/*
 * Public session object that forwards connect, disconnect and setConfig to a replaceable
 * SessionControl state. The constructor subscribes it to the local event bus and installs the
 * initial state from the injected factory. setState swaps the state and runs any task the new
 * state returns on the executor. Event handlers switch to a disconnected state, re-dispatch
 * waiting and connected notices as public API events, and cache the latest session config. The bit
 * stream and chat service are exposed only while the state is ActiveSessionState.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.eventbus.Subscribe;
import com.mivilin.rescuesdk.api.ext.Extension;
import com.mivilin.rescuesdk.api.session.config.SessionConfig;
import com.mivilin.rescuesdk.api.session.event.ConnectedEvent;
import com.mivilin.rescuesdk.api.session.event.DisconnectedEvent;
import com.mivilin.rescuesdk.api.session.event.WaitingForTechnicianEvent;
import com.mivilin.rescuesdk.internal.ext.Extensions;

import java.util.Map;
import java.util.concurrent.ExecutorService;

import javax.inject.Inject;

import org.slf4j.Logger;

public class SessionManager
    implements SessionApi
{

    /**
     * Internal logger for state changes; the external traceLogger records public API calls.
     */
    private final Logger logger = InternalLoggerFactory.forClass(getClass());
    private final Logger traceLogger = ExternalLoggerFactory.forClass(getClass());


    /**
     * Local bus where the re-dispatched API events go; globalEventBus is only handed out through
     * getEventBus.
     */
    private EventDispatcher eventBus;

    private EventDispatcher globalEventBus;

    private ExecutorService executor;

    private final CompositeStatsSource configProvider;

    private RemoteSessionConfig info;

    /**
     * Current state; connect, disconnect and setConfig all delegate to it, so its class decides
     * how each behaves.
     */
    private SessionControl state;

    private final Map<Class, Object> extensions;

    @Inject
    SessionManager(EventDispatcher eventBus, @ExtraBinding EventDispatcher globalEventBus, ExecutorService executor, CompositeStatsSource configProvider, ControllerHandler.ControllerFactory sessionState, @Extensions Map<Class, Object> extensions)
    {
        this.eventBus = eventBus;
        this.globalEventBus = globalEventBus;
        this.extensions = extensions;
        eventBus.add(this);
        this.executor = executor;
        this.configProvider = configProvider;
        // setState comes last because it may call executor.execute, so the executor must already
        // be assigned.
        setState(sessionState.create(this));
    }

    @Override
    public TrafficStats2  getTrafficStats()
    {
        return configProvider.getTrafficStats();
    }

    @Override
    public BitStream getBitStream()
    {
        // Null in every state other than ActiveSessionState.
        if (state instanceof ActiveSessionState)
        {
            return ((ActiveSessionState) state).getFeatures();
        } else
        {
            return null;
        }
    }

    @Override
    public void connect(SessionConfig callSettings)
    {
        traceLogger.debug(MethodInvocationLog.describeInvocation(this, String.format("Session.connect(%s)", callSettings.toString())));
        // The cast requires the config to also implement SessionApi.ApiConfig; any other
        // SessionConfig throws ClassCastException.
        state.setListener((SessionApi.ApiConfig) callSettings);
    }

    @Override
    public void setState(SessionControl newState)
    {
        logger.debug("Session state changed: {}", newState.getClass().getSimpleName());
        state = newState;
        // A non-null task runs asynchronously on the executor; a null task means the state needs
        // no startup work.
        Runnable task = state.createTask();
        if (task != null) {
            executor.execute(task);
        }
    }

    @Override
    public void disconnect()
    {
        traceLogger.debug(MethodInvocationLog.describeInvocation(this, "Session.disconnect()"));
        state.disconnect();
    }

    @Override
    public ChatService getChatService()
    {
        if (state instanceof ActiveSessionState)
        {
            return ((ActiveSessionState) state).getStats();
        } else
        {
            return null;
        }
    }

    @Subscribe
    public void onDisconnected(DisconnectedEvent disconnectedEvent)
    {
        // Every DisconnectedEvent replaces the state, whatever the current state is.
        setState(new DisconnectedSessionState());
    }

    @Subscribe
    public void onWaitingForTechnician(DefaultSession waitingForTechnicianEvent)
    {
        eventBus.dispatch(new WaitingForTechnicianEvent(this));
    }

    @Subscribe
    public void onConnected(final TechnicianEvent event) {
        eventBus.dispatch(new ConnectedEvent(event.getTechnician(), this));
    }

    @Subscribe
    public void onInfoChanged(InfoChangedEvent infoChangedEvent)
    {
        // This is the only place the cached config changes; setConfig just forwards to the state,
        // and getSessionConfig returns null until this event arrives.
        info = infoChangedEvent.info;

    }

    @Override
    public void setConfig(RemoteSessionConfig info)
    {
        state.setConfig(info);
    }

    @Override
    public CompositeStatsSource getCompositeStats()
    {
        return configProvider;
    }

    @Override
    public EventDispatcher getLocalEventBus()
    {
        return eventBus;
    }

    @Override
    public EventDispatcher getEventBus()
    {
        return globalEventBus;
    }

    @Override
    public <T extends Extension> T getExtension(Class<T> extensionClass)
    {
        // Unchecked cast; returns null when no extension is registered under the class.
        return (T) extensions.get(extensionClass);
    }

    @Override
    public RemoteSessionConfig getSessionConfig()
    {
        return info;
    }

}
