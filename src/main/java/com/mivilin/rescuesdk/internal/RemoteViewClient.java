/*
 * Drives a remote-view streaming connection. start registers with the value listener, and
 * activation runs ConnectTask on the executor. On success it starts the protocol client, registers
 * with the activity tracker, optionally pauses, and hands session options to the viewer. On
 * failure it stops the viewer, closes the channel and reports disconnection. Deactivation closes
 * the stream source and channel. Pause, resume and lifecycle calls send fixed messages through the
 * event sink. Disconnect reports only after the protocol client's close callback fires.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Provider;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;

import java.io.IOException;
import java.util.concurrent.Executor;

import org.slf4j.Logger;

public class RemoteViewClient
        extends AbstractConnection
        implements SessionStreamingClient
{

    private final Logger logger = ExternalLoggerFactory.forClass(this.getClass());


    private final ValueListener valueListener;

    private OutputChannel channel;

    private Executor executor;

    protected EventDispatcher eventDispatcher;


    private final StreamSource streamProvider;

    private final MessageChannel3 protocolClient;

    private SessionMessageHandler eventSink;
    private final Viewer viewer;
    private final StreamingListener streamingListener;

    /**
     * Queried on each use; a null ActivityTracker makes that step a no-op.
     */
    private Provider<ActivityTracker> listenerProvider;

    /**
     * When true, the client pauses itself right after a successful connect.
     */
    private final boolean autoPause;

    public RemoteViewClient(Executor executor, EventDispatcher eventDispatcher, Provider<ActivityTracker> listenerProvider,
                            StreamSource streamProvider, StreamingListener viewerRegistry, ValueListener valueListener, Viewer viewer, OutputChannel channel, MessageChannel3 protocolClient, boolean autoPause, SessionMessageHandler eventSink) {
        super();
        this.valueListener = valueListener;
        this.channel = channel;
        this.executor = executor;
        this.eventDispatcher = eventDispatcher;
        this.streamProvider = streamProvider;
        this.protocolClient = protocolClient;
        this.eventSink = eventSink;
        this.viewer = viewer;
        this.streamingListener = viewerRegistry;
        this.listenerProvider = listenerProvider;
        // The tracker is fetched once here to report this client, and skipped if the provider
        // yields null.
        ActivityTracker listener = listenerProvider.get();
        if (listener != null) {
            listener.discarded(this);
        }
        this.autoPause = autoPause;
        // A disconnect signalled by the viewer is routed to this connection's disconnect.
        viewer.addDisconnectListener(this::disconnect);
    }

    private void unregisterListeners() {
        ActivityTracker listener = listenerProvider.get();
        if (listener != null) {
            listener.deactivated(this);
        }
    }

    private void registerListeners() {
        ActivityTracker listener = listenerProvider.get();
        if (listener != null) {
            listener.activated(this);
        }
    }

    private void pauseIfAutoPause() {
        if (autoPause) {
            this.pause();
        }
    }

    @Override
    public void onStart() {
        // onStart sends the suspend message and onStop sends the auto-resume message, each only
        // while the viewer is active.
        if (viewer.isActive()) {
            sendSuspendEvent();
        }
    }

    @Override
    public void onStop() {
        if (viewer.isActive()) {
            sendAutoResumeEvent();
        }
    }

    @Override
    public void pause() {
        // Only the viewer call is queued. The listener notice and the message go out on the
        // calling thread, so they can precede the actual pause.
        executor.execute(viewer::pause);
        streamingListener.onPaused(this);
        sendPauseEvent();
    }

    @Override
    public void resume() {
        executor.execute(viewer::resume);
        streamingListener.onResumed(this);
        sendResumeEvent();
    }

    @Override
    public final void stop() {
        logger.debug(MethodInvocationLog.describeInvocation(this, "RemoteViewClient.stop()"));
        // Only schedules the disconnect; the call returns before it happens.
        executor.execute(this::disconnect);
    }

    @Override
    public void onDisconnect() {
        // The listener is registered before disconnect is called, so a close reported during that
        // call still reaches it. The listener removes itself so it runs once, and then reports the
        // disconnect.
        protocolClient.addListener(new Connection.CloseListener() {
            @Override
            public void onClosed() {
                protocolClient.removeListener(this);
                notifyDisconnected();
            }
        });
        protocolClient.disconnect();
    }

    private void sendResumeEvent() {
        eventSink.handle(new MessageCode134Encoder());
    }

    private void sendSuspendEvent() {
        eventSink.handle(new ProtocolHeaderProvider());
    }

    private void sendAutoResumeEvent() {
        eventSink.handle(new PingBytesProvider());
    }

    protected void sendPauseEvent() {
        eventSink.handle(new MessageCode133Encoder());
    }


    class ConnectTask
            implements Runnable {

        @Override
        public void run() {
            // Stays null only on the failure path; the success path always has the value returned
            // by open.
            SessionOptions options = null;
            boolean success;
            try {
                options = streamProvider.open();
                success = true;
            } catch (IOException e) {
                success = false;
            }
            // Failure path: tears down the viewer, channel and tracker registration, and reports
            // the disconnect without notifying the streaming listener.
            if (!success) {
                viewer.stop();
                channel.close();
                unregisterListeners();
                notifyDisconnected();
            } else {
                streamingListener.onStarted(RemoteViewClient.this);
                // When the protocol client closes, the viewer stops, the streaming listener hears
                // onStopped, and the tracker registration is dropped. The listener removes itself
                // so this happens once.
                protocolClient.addListener(new Connection.CloseListener() {
                    @Override
                    public void onClosed() {
                        protocolClient.removeListener(this);
                        viewer.stop();
                        streamingListener.onStopped(RemoteViewClient.this);
                        unregisterListeners();
                    }
                });

                // The close listener is attached before start, so a close during startup is
                // caught. Tracker registration, the optional auto-pause and the viewer features
                // follow in that order.
                protocolClient.start();
                registerListeners();
                pauseIfAutoPause();
                SessionOptions founst = options;
                viewer.setFeatures(founst.getOptions());
            }

        }
    }

    @Override
    public void start() {
        valueListener.onSource(new ListenerRegistry.Listener() {

            // Cleanup continues after a failed close: the channel is still closed and the
            // disconnect is still reported.
            private void cleanup() {
                // An IOException from streamProvider.close() is logged. The channel is closed and
                // the disconnect is reported either way.
                try {
                    streamProvider.close();
                } catch (IOException e) {
                    logger.warn("Closing the stream provider failed", e);
                }
                channel.close();
                notifyDisconnected();
            }

            @Override
            public void onActivated() {
                // Opening the stream may block on I/O, so it runs on the executor instead of the
                // callback thread.
                executor.execute(new ConnectTask());
            }

            @Override
            public void onDeactivated() {
                executor.execute(() -> {
                    cleanup();
                });
            }
        });
    }
}
