/*
 * Session state held by the session manager while a session is live. It stores the message sender
 * delivered by a SessionReadyEvent. When the technician or the user ends the session, it moves the
 * manager to a ClosingSessionState and disconnects every connection on the executor. A
 * user-initiated disconnect also dispatches a SessionClosedByUserEvent and, if a sender is known,
 * sends a QuitCommand first.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.eventbus.Subscribe;
import com.mivilin.rescuesdk.api.session.event.SessionClosedByTechEvent;
import com.mivilin.rescuesdk.api.session.event.SessionClosedByUserEvent;

import java.util.List;
import java.util.concurrent.Executor;

final class ActiveSessionState
    implements SessionControl
{

    /**
     * Null until onSessionReady runs; while it is null, disconnect sends no quit command.
     */
    private MessageSender connection;

    private final SessionManager session;

    private final BitStream features;

    private final ChatService stats;

    private final EventDispatcher eventDispatcher;

    private final List<Connection> connections;
    private final Executor executor;


    public ActiveSessionState(SessionManager session, BitStream features, ChatService stats, EventDispatcher eventDispatcher, List<Connection> connections, Executor executor)
    {
        this.session = session;
        this.features = features;
        this.stats = stats;
        this.eventDispatcher = eventDispatcher;
        this.connections = connections;
        this.executor = executor;
    }

    private void disconnectAll()
    {
        for (Connection conn : connections)
        {
            conn.disconnect();
        }
    }

    @Override
    public void setListener(SessionApi.ApiConfig listener)
    {

    }

    @Subscribe
    public void onClosedByTech(final SessionClosedByTechEvent event)
    {
        // The state is swapped before the disconnects are queued, so later calls on the manager go
        // to the closing state rather than this one.
        session.setState(new ClosingSessionState());
        scheduleDisconnectAll();
    }

    @Override
    public void setConfig(RemoteSessionConfig dateStamp)
    {

    }

    @Override
    public Runnable createTask()
    {
        // Returning null makes SessionManager.setState schedule no task when it enters this state.
        return null;
    }

    @Override
    public void disconnect()
    {
        // Order: switch state, announce the user close, send quit on the calling thread, then
        // queue the connection teardown.
        session.setState(new ClosingSessionState());
        eventDispatcher.dispatch(new SessionClosedByUserEvent(session));
        if (connection != null)
        {
            connection.send(new QuitCommand());
        }

        scheduleDisconnectAll();
    }

    @Subscribe
    public void onSessionReady(SessionReadyEvent event) {
        this.connection = event.getSession();
    }


    private void scheduleDisconnectAll() {
        // The disconnects run on the executor, so this call returns before any connection is
        // dropped.
        executor.execute(() -> {
            disconnectAll();
        });
    }


    /**
     * SessionManager.getBitStream returns this only while this object is the current state.
     */
    public BitStream getFeatures()
    {
        return features;
    }

    public ChatService getStats()
    {
        return stats;
    }
}
