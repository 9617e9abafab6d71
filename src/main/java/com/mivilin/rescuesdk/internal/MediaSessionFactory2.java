/*
 * Assembles a session controller on top of a MediaClientLib media session. create wraps the
 * protocol executor in a new NetworkAdapter and asks the library for a session with the configured
 * features and default audio options. It then attaches the shared listener and builds one
 * MediaControl per injected factory for that session. It combines those controls into a
 * MediaController through the controller factory. Finally it passes the adapter, a custom-frames
 * capture selector, the controller and the session to the endpoint factory. Each create call makes
 * a new adapter, session and control set, while the injected factories, listener and settings are
 * shared across calls.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.mivilin.mediaclientlibjava.AudioOptions;
import com.mivilin.mediaclientlibjava.IMediaSessionListener;
import com.mivilin.mediaclientlibjava.MediaClientLib;
import com.mivilin.mediaclientlibjava.MediaSession;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;
import com.mivilin.rescuesdk.internal.CameraStreamingController.CameraStreamingControllerFactory;
import com.mivilin.rescuesdk.internal.MediaControl.MediaControlFactory;
import com.mivilin.rescuesdk.internal.MediaEndpoint.MediaEndpointFactory;

public class MediaSessionFactory2 implements MediaSessionFactory {

    private final Executor executor;
    private final FeaturesProvider mediaConfig;
    private final Set<MediaControlFactory> sessionHooks;
    private final CameraStreamingControllerFactory sessionAssembler;
    private final MediaEndpointFactory sessionBuilder;
    private final CaptureFormatSelector settings;
    private final IMediaSessionListener sessionListener;

    @Inject
    public MediaSessionFactory2(@ProtocolAnnotation Executor executor, FeaturesProvider mediaConfig,
                                Set<MediaControlFactory> sessionHooks, CameraStreamingControllerFactory controllerFactory,
                                CaptureFormatSelector settings, MediaEndpointFactory sessionBuilder,
                                IMediaSessionListener sessionListener) {
        this.executor = executor;
        this.mediaConfig = mediaConfig;
        this.sessionHooks = sessionHooks;
        this.sessionAssembler = controllerFactory;
        this.settings = settings;
        this.sessionBuilder = sessionBuilder;
        this.sessionListener = sessionListener;
    }

    @Override
    public SessionController create(MediaClientLib mediaClientLib) {
        // The same adapter instance goes both into the session and into the final endpoint, so the
        // endpoint holds exactly the adapter the session was created with.
        NetworkAdapter adapter = new NetworkAdapter(executor);
        MediaSession session = mediaClientLib.createMSMMediaSession(adapter, mediaConfig.getFeatures(),
                new AudioOptions(), "Rescue MediaSession");

        // The listener is attached before any MediaControl factory receives the session.
        session.setMediaSessionListener(sessionListener);
        // The capture selector is built from the library and the injected capture settings, not
        // from this session.
        CustomFramesCaptureSelector source = new CustomFramesCaptureSelector(mediaClientLib, settings);
        // Because this is a HashSet, controls that compare equal collapse into one entry. With two
        // factories returning equal controls, the controller factory receives a set of size one.
        Set<MediaControl> hooks = new HashSet<>();

        for (MediaControlFactory hook : sessionHooks) {
            hooks.add(hook.create(session));
        }

        MediaController controller = sessionAssembler.create(hooks);

        return sessionBuilder.create2(adapter, source, controller, session);
    }
}
