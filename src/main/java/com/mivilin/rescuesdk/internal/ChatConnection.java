package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.chat.event.ChatDisconnectedEvent;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;

import java.util.concurrent.Executor;

/**
 * The CHAT data socket: the pump runs the socket's channels, and when the pump has closed the
 * chat is reported disconnected.
 */
public class ChatConnection extends AbstractConnection implements ClientShutdown {
    private final Executor executor;
    private final EventDispatcher dispatcher;
    private final SessionPump pump;

    public ChatConnection(Executor executor, EventDispatcher dispatcher, OutputChannel channel, SessionPump pump) {
        // The pump owns the channel and closes it when it stops.
        this.executor = executor;
        this.dispatcher = dispatcher;
        this.pump = pump;
    }

    @Override
    public void start() {
        pump.addListener(this::onPumpClosed);
        executor.execute(pump::start);
    }

    private void onPumpClosed() {
        // A close this side did not ask for (isDisconnecting: disconnect was called) is the console's
        // connection going away; ConnectionLossTracker tells it apart from hold, transfer and close.
        if (!isDisconnecting()) {
            dispatcher.dispatch(new ConnectionClosedEvent());
        }
        dispatcher.dispatch(new ChatDisconnectedEvent());
        notifyDisconnected();
    }

    @Override
    protected void onDisconnect() {
        // What is still queued (e.g. the QUIT of Session.disconnect) goes out before the pump stops.
        pump.flush();
        pump.disconnect();
    }
}
