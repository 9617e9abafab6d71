/*
 * Drives one remote support session over a ConnectionControl. Once a session id arrives it
 * connects, sends a connecting or reconnecting payload through the Controller the connection hands
 * back, and turns server state callbacks into public events. The current Controller is shared
 * state. Visitor attach/detach and session teardown run on a sequential executor, so they keep
 * their posted order. A connection error ends the session without disconnecting and starts the
 * reconnect task, whose onEvent call reconnects with the stored id.
 */
package com.mivilin.rescuesdk.internal;

import com.google.common.util.concurrent.MoreExecutors;
import com.google.inject.Inject;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.eventbus.Subscribe;
import com.mivilin.rescuesdk.api.session.Technician;
import com.mivilin.rescuesdk.api.session.event.ConnectedEvent;
import com.mivilin.rescuesdk.api.session.event.DisconnectedEvent;
import com.mivilin.rescuesdk.api.session.event.NetworkErrorEvent;
import com.mivilin.rescuesdk.api.session.event.ReconnectingFailedEvent;
import com.mivilin.rescuesdk.api.session.event.SessionClosedByTechEvent;
import com.mivilin.rescuesdk.api.session.event.SessionClosedByUserEvent;
import com.mivilin.rescuesdk.api.session.event.WaitingForTechnicianEvent;

import java.util.concurrent.Executor;

import belsaTro.ClientConnecting;
import belsaTro.ClientDisconnecting;
import belsaTro.ClientReconnecting;
import belsaTro.Payload;
import belsaTro.PickedUp;

public class SessionController2 implements Connection.CloseListener,
        SessionListener,
        SessionStateListener,
        ConnectionControl.ConnectionListener
{
    /**
     * Starts as a ProxyFactory default so teardown before the first onConnected still has a
     * target; startSession swaps in the live Controller.
     */
    private Controller state = ProxyFactory.createDefault(Controller.class);
    private final SessionApi client;
    private final EventDispatcher dispatcher;
    private final ConnectionControl connection;
    private final PayloadHandler stateHolder;
    private final Executor executor;
    private final TransferTask reconnector;

    private String sessionId;
    /**
     * Set only while a reconnect attempt is pending. Its presence makes onConnected send a
     * reconnecting payload and onFailed report to it rather than dispatching a NetworkErrorEvent.
     */
    private CompletionListener currentListener;
    private Heartbeat2 heartbeat;

    @Inject
    public SessionController2(SessionApi client, EventDispatcher dispatcher,
                              ConnectionControl connection, Heartbeat2 heartbeat,
                              PayloadHandler stateHolder, Scheduler scheduler,
                              TransferTask.TransferTaskFactory reconnectorFactory,
                              Executor executor) {

        this.client = client;
        this.dispatcher = dispatcher;
        this.connection = connection;
        this.heartbeat = heartbeat;
        this.stateHolder = stateHolder;
        // One task at a time, in the order posted: state changes take effect in the order the
        // server sent them.
        this.executor = MoreExecutors.newSequentialExecutor(executor);
        // Registers this controller with the scheduler, the same one handed to the reconnect task
        // below.
        scheduler.addListener(this);

        reconnector = reconnectorFactory.createTask(scheduler);
    }

    /**
     * Adds the handler's visitors to the current Controller and hands the Controller to the
     * handler. detachState undoes both, so onTechJoined and onWaiting toggle payload handling as
     * the technician comes and goes.
     */
    private void attachState() {
        state.getVisitors().addAll(stateHolder.getVisitors());
        stateHolder.process(state);
    }

    private void detachState() {
        state.getVisitors().removeAll(stateHolder.getVisitors());
        stateHolder.stop();
    }

    /**
     * The live Controller, its visitors, the status visitor and the listener that starts the
     * heartbeat are all installed before the initialization payload is sent. The heartbeat handler
     * is set only after the send.
     */
    private void startSession(Controller createdState, Payload initializationPayload) {
        state = createdState;
        client.getCompositeStats().addChild(connection.getState());
        stateHolder.process(createdState);
        state.getVisitors().addAll(stateHolder.getVisitors());
        state.getVisitors().add(new SessionStatusVisitor(this));
        state.getListeners().add(new Callback3() {
            @Override
            public void execute() {
                heartbeat.start();
            }
        });
        state.send(initializationPayload);
        HeartbeatSender heartbeatSender = new HeartbeatSender(createdState);
        heartbeat.setHandler(heartbeatSender);
    }

    /**
     * Examples: a user close calls this with (true, true), sending ClientDisconnecting and
     * dropping the connection. A technician close passes (false, true). A connection error passes
     * (false, false), leaving the connection to the reconnect task.
     */
    private void endSession(boolean sendDisconnect, boolean disconnectConnection) {
        state.start();
        if(sendDisconnect) {
            state.send(buildDisconnectPayload());
        }
        stateHolder.stop();
        stopHeartbeat();
        if(disconnectConnection) {
            connection.disconnect();
        }
    }

    /**
     * Marks the client as closing at once while the teardown is queued; every close path
     * disconnects the connection.
     */
    private void closeSession(boolean sendDisconnect) {
        client.setState(new ClosingSessionState());
        scheduleEnd(sendDisconnect, true);
    }

    private synchronized void stopHeartbeat() {
        heartbeat.stop();
    }

    /**
     * The teardown is queued on the executor, while the reconnect task starts immediately.
     */
    @Override
    public void onError(Throwable throwable) {
        scheduleEnd(false, false);
        reconnector.start();

    }

    /**
     * Either way a fresh session starts on the new Controller with the id from the client's
     * session config. Only the first payload differs: ClientReconnecting after a pending
     * reconnect, ClientConnecting otherwise.
     */
    @Override
    public void onConnected(Controller controller) {
        if(currentListener != null) {
            currentListener.onSuccess();
            reconnector.finish();
            currentListener = null;
            startSession(controller, buildReconnectPayload(client.getSessionConfig().getSessionId()));
        } else {
            startSession(controller, buildConnectPayload(client.getSessionConfig().getSessionId())) ;
        }

    }

    /**
     * Without a pending reconnect, a failed connect is final: a NetworkErrorEvent goes out and the
     * client is marked disconnected. During a reconnect, the listener receives the error instead.
     */
    @Override
    public void onFailed(Throwable t) {
        if(currentListener == null) {
            dispatcher.dispatch(new NetworkErrorEvent(client, new Exception(t)));
            client.setState(new DisconnectedSessionState());
        } else {
            currentListener.onError(new Exception(t));
        }
    }

    /**
     * Entry point of a reconnect attempt. It reconnects with the id saved by onSessionId, so
     * onSessionId must have run first.
     */
    @Override
    public void onEvent(CompletionListener listener) {
        currentListener = listener;
        connection.connect(sessionId);
    }

    /**
     * Registers for both listener kinds before connecting; onClosed removes them again.
     */
    @Override
    public void onSessionId(String sessionId) {
        this.sessionId = sessionId;
        connection.addListener2(this);
        connection.addListener(this);
        connection.connect(sessionId);
    }

    @Override
    public void onWaiting() {
        // The detach is queued while the event is dispatched at once, so subscribers may see the
        // event before the visitors are removed.
        executor.execute(() -> detachState());
        dispatcher.dispatch(new WaitingForTechnicianEvent(client));
    }

    @Override
    public void onClosedByTech() {
        dispatcher.dispatch(new SessionClosedByTechEvent(client));
        closeSession(false);
    }

    @Override
    public void onTechJoined() {
        executor.execute(() -> attachState());
        dispatcher.dispatch(new ConnectedEvent(new Technician("Technician"), client));
    }

    @Override
    public void onPickedUp(PickedUp payload) {
        dispatcher.dispatch(new ConnectedEvent(new Technician("Technician"), client));
    }

    @Override
    public void onClosedByUser() {
        dispatcher.dispatch(new SessionClosedByUserEvent(client));
        closeSession(true);
    }

    /**
     * Unregisters from the connection, mirroring onSessionId, before announcing the disconnect.
     */
    @Override
    public void onClosed() {
        connection.removeListener2(this);
        connection.removeListener(this);
        dispatcher.dispatch(new DisconnectedEvent(client));
    }

    @Override
    public void onReconnecting() {
        dispatcher.dispatch(new WaitingForTechnicianEvent(client));
    }

    @Override
    public void onRetryClosed() {
        closeSession(false);
    }

    @Override
    public void onWaitingAgain() {
        dispatcher.dispatch(new WaitingForTechnicianEvent(client));
    }

    @Override
    public void onRetryClosedAgain() {
        closeSession(false);
    }

    /**
     * Clearing the pending listener routes any later connection failure to the NetworkErrorEvent
     * path in onFailed.
     */
    @Subscribe
    public void onReconnectFailed(ReconnectingFailedEvent event) {
        client.setState(new DisconnectedSessionState());
        currentListener = null;
    }

    private void scheduleEnd(boolean sendDisconnect, boolean disconnectConnection) {
        executor.execute(() -> endSession(sendDisconnect, disconnectConnection));
    }

    /**
     * Connect and reconnect payloads differ only in builder type; both carry the given session id.
     */
    private static Payload buildConnectPayload(String sessionId) {
        ClientConnecting.Builder builder = new ClientConnecting.Builder();
        builder.sessionId(sessionId);
        return Payload.asPayload(builder);
    }

    private static Payload buildReconnectPayload(String sessionId) {
        ClientReconnecting.Builder builder = new ClientReconnecting.Builder();
        builder.sessionId(sessionId);
        return Payload.asPayload(builder);
    }

    private static Payload buildDisconnectPayload() {
        return Payload.asPayload(new ClientDisconnecting.Builder());
    }

}
