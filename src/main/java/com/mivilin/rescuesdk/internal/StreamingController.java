/*
 * Supplies the streaming parts of a remote-control session: message handlers, viewers, a streaming
 * state listener, a settings listener and the transport over an output channel. Handlers added by
 * getPendingRequests and createRequest build up in one list, which getPendingRequests returns.
 * Camera streaming start and stop are turned into events on the dispatcher.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.streaming.StreamingClient;
import com.mivilin.rescuesdk.api.streaming.camera.event.CameraStreamingStartedEvent;
import com.mivilin.rescuesdk.api.streaming.camera.event.CameraStreamingStoppedEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Controller for the client side of the streaming process.
 */
public class StreamingController implements RemoteControlSession2 {

    private final StreamManager streamManager;
    private final Executor executor;
    private final EventDispatcher eventDispatcher;
    private final DefaultConnectionFactory connectionFactory;
    private final StreamingMessageHandlerFactory viewerFactory;
    private final Provider<OverlayCanvas> canvasProvider;
    /**
     * Grows with every call to getPendingRequests and createRequest and is never cleared here;
     * callers receive this same list.
     */
    private List<MessageHandler> handlers = new ArrayList<>();
    private Set<ClientFeature> features;

    @Inject
    public StreamingController(
                               StreamManager streamManager,
                               ExecutorService executor,
                               EventDispatcher eventDispatcher,
                               StreamingMessageHandlerFactory viewerFactory,
                               DefaultConnectionFactory connectionFactory,
                               Provider<OverlayCanvas> canvasProvider) {
        this.streamManager = streamManager;
        this.executor = executor;
        this.eventDispatcher = eventDispatcher;
        this.connectionFactory = connectionFactory;
        this.viewerFactory = viewerFactory;
        this.canvasProvider = canvasProvider;
    }

    @Override
    public List<MessageHandler> getPendingRequests() throws SdkException2 {
        // A StreamingCommandHandler is added only when the provider yields a canvas, and each
        // repeated call that gets one adds another.
        OverlayCanvas canvas = canvasProvider.get();
        if (canvas != null) {
            addHandler(new StreamingCommandHandler(eventDispatcher, canvas));
        }
        return handlers;
    }

    @Override
    public Viewer createRequest(SessionMessageHandler handler) throws SdkException2 {
        Viewer viewer = viewerFactory.create(handler);
        // A viewer that does not also implement MessageHandler makes this cast throw
        // ClassCastException before anything is returned.
        addHandler((MessageHandler) viewer);
        return viewer;
    }

    /**
     * Provides a listener that dispatches camera streaming events when the state of the streaming client changes.
     * @return the state listener
     */
    @Override
    public StreamingListener getState() {
        // Only onStarted and onStopped dispatch events. Pause and resume reach the media session,
        // whose controller dispatches their events.
        return new StreamingListener() {
			@Override
			public void onStopped(StreamingClient client) {
                eventDispatcher.dispatch(new CameraStreamingStoppedEvent());
			}

			@Override
			public void onStarted(StreamingClient client) {
                eventDispatcher.dispatch(new CameraStreamingStartedEvent(client));
			}

            @Override
            public void onPaused(StreamingClient client) {
            }

            @Override
            public void onResumed(StreamingClient client) {

            }
        };
    }

    @Override
    public ValueListener getSettings() throws SdkException2 {
        // Unbound method reference: the returned ValueListener calls onActivated on the
        // ListenerRegistry.Listener passed as its first argument.
        return ListenerRegistry.Listener::onActivated;
    }

    @Override
    public StreamSource createTransport(OutputChannel outputChannel) {
        // Each call builds a new ConnectionHandshake over the given channel and the shared stream
        // manager, with the two string literals passed as given.
        return new ConnectionHandshake(outputChannel, streamManager,"FAIL\nScreen monitoring access denied by user.\n\n", "R");
    }

    @Override
    public List<MessageChannel4> getCapabilities() {
        // Returns a new empty list on each call, so this controller contributes no channels.
        return new ArrayList<>();
    }

    protected void addHandler(MessageHandler handler) {
        handlers.add(handler);
    }
}
