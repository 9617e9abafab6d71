package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.streaming.StreamingClient;
import com.mivilin.rescuesdk.api.streaming.camera.event.CameraStreamingStartedEvent;

import java.util.HashSet;
import java.util.Set;

import belsaTro.MediaMessage;
import belsaTro.Payload;

/**
 * Sets up the shared media session for camera streaming, starts a streaming client with audio
 * enabled, and reports start and stop through events.
 */
public class CameraStreamController implements PayloadHandler {
    private final EventDispatcher eventDispatcher;
    private final StreamingSession.StreamingClientFactory clientFactory;
    private final Resource<SessionController> sessionHolder;
    private final LogSink sink;
    private final FrameSource lifecycle;
    private final SessionStateApplier.SessionStateApplierFactory configFactory;
    private SessionController mediaSession;
    private StreamingClient streamingClient;
    private final Set<Payload.Visitor> visitors = new HashSet<>();

    @Inject
    public CameraStreamController(EventDispatcher eventDispatcher,
                                  StreamingSession.StreamingClientFactory clientFactory,
                                  Resource<SessionController> sessionHolder,
                                  LogSink sink,
                                  FrameSource lifecycle,
                                  SessionStateApplier.SessionStateApplierFactory configFactory) {

        this.eventDispatcher = eventDispatcher;
        this.clientFactory = clientFactory;
        this.sessionHolder = sessionHolder;
        this.sink = sink;
        this.lifecycle = lifecycle;
        this.configFactory = configFactory;
        // The single visitor sends media messages to onMediaMessage. getVisitors returns this same
        // set.
        visitors.add(new Payload.Visitor() {
            @Override
            public void visitMediaMessage(MediaMessage message) {
                CameraStreamController.this.onMediaMessage(message);
            }
        });
    }

    private void attachSession(SessionController session) {
        mediaSession = session;
        session.setListener(new MessageForwarder(sink));
        lifecycle.open();
    }

    /**
     * process reads mediaSession right after this call, so acquire must have called attachSession
     * by the time it returns.
     */
    private void waitForSession() {
        sessionHolder.obtain2(this::attachSession);
        lifecycle.start();
    }

    @Override
    public void process(Controller controller) {
        waitForSession();

        Set<ClientFeature> features = new HashSet<ClientFeature>();
        features.add(ClientFeature.AUDIO_STREAM);
        // The same config object goes to both configure and the client factory.
        MediaSources config = configFactory.create(mediaSession);
        mediaSession.configure(new MediaMessageSender(controller), config, features);
        streamingClient = clientFactory.create(mediaSession, config);
        eventDispatcher.dispatch(new CameraStreamingStartedEvent(streamingClient));
    }

    @Override
    public void stop() {
        // process must have run first. Otherwise streamingClient is null. The client stops the
        // media session and reports it stopped, once, before the session is released.
        streamingClient.stop();
        sessionHolder.release();
    }

    private void onMediaMessage(MediaMessage message) {
        // Requires an attached session. The message content replaces the session key.
        mediaSession.setSessionKey(message.content());
    }

    @Override
    public Set<Payload.Visitor> getVisitors() {
        return visitors;
    }
}
