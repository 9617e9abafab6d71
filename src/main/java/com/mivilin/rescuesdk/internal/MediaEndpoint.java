/*
 * Links the SDK event bus and session controls to a media session, a media controller and the
 * device camera. The constructor registers a RemoteStateEvent producer and this object with the
 * dispatcher. It also routes endpoint messages to the current string callback and installs a
 * default render target. create then starts capture at 1280x720 and 18 fps. Subscribed events
 * change resolution or frame rate, attach traffic statistics after connecting, and drive the
 * controller. Lifecycle calls forward to the controller and start or stop the camera capturer, and
 * destroy unregisters this object, then disconnects and releases the session.
 */
package com.mivilin.rescuesdk.internal;

import android.content.Context;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.mivilin.mediaclientlibjava.MediaSession;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.eventbus.Producer;
import com.mivilin.rescuesdk.api.eventbus.Subscribe;
import com.mivilin.rescuesdk.api.session.event.ConnectedEvent;
import com.mivilin.rescuesdk.api.session.event.ConnectionInactiveEvent;
import com.mivilin.rescuesdk.api.streaming.camera.event.CameraUnableToStartEvent;

import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.webrtc_lmi.CameraEnumerator;
import org.webrtc_lmi.SurfaceTextureHelper;
import com.mivilin.mediaclientlibjava.Resolution;

public class MediaEndpoint implements LifecycleListener, SessionController {

    private final Logger log = LoggerFactory.getLogger(getClass().getName());
    private final EventDispatcher eventDispatcher;

    private final RequestMapper frameMapper;
    private final ProxyListener statusTracker;
    private CameraEnumerator cameraEnumerator;
    private Context context;
    private CameraCapturer captureListener;
    private MessageListener stateHolder;
    private CaptureFormatSelector3 resolutionSelector;
    private TrafficTracker trafficReporter;
    private MediaSession session;
    MediaController controller;
    private Pipeline<RenderControl> frameTransformer;
    private Producer<RemoteStateEvent> producer;
    private StringCallback messenger;
    private SurfaceTextureHelper surfaceHelper;

    @Inject
    public MediaEndpoint(
            EventDispatcher eventDispatcher,
            RequestMapper frameMapper,
            ActivityTracker stateInjector,
            Pipeline<RenderControl> frameTransformer,
            ProxyListener statusTracker,
            @Assisted MessageListener stateHolder,
            @Assisted CaptureFormatSelector3 resolutionSelector,
            @Assisted MediaController controller,
            @Assisted MediaSession session,
            Context context,
            CameraEnumerator cameraEnumerator,
            SurfaceTextureHelper surfaceTextureHelper
    ) {
        this.surfaceHelper = surfaceTextureHelper;
        this.cameraEnumerator = cameraEnumerator;
        this.context = context;
        this.stateHolder = stateHolder;
        this.eventDispatcher = eventDispatcher;
        this.frameMapper = frameMapper;
        this.resolutionSelector = resolutionSelector;
        producer = Producer.forClass(RemoteStateEvent.class);
        eventDispatcher.add(producer);
        this.session = session;
        this.controller = controller;
        stateInjector.discarded(this);
        eventDispatcher.add(this);
        messenger = ProxyFactory.createDefault(StringCallback.class);
        // The lambda reads messenger at call time, so setListener affects later messages.
        session.setEndpointMessageListener((s, s2) -> handleEndpointMessage(s, s2));
        this.statusTracker = statusTracker;
        // The field becomes the pipeline with an added stage built from the status tracker;
        // setRenderTarget runs every render target through it.
        this.frameTransformer = frameTransformer.addStage(new MapperFactories.ProcessingMessageMapper(
                statusTracker
        ));
        // Must come last because setRenderTarget reads frameMapper, controller, session and
        // frameTransformer; the method is final, so no subclass override runs on a partly built
        // object.
        setRenderTarget(ProxyFactory.createDefault(RenderControl.class));
    }

    /**
     * The sending frame rate is set before a capture configuration is chosen for the requested
     * resolution from the enumerated cameras.
     */
    private void applyVideoSettings(byte fps, Resolution resolution) {
        session.setStreamSendingFps(fps);
        startCapture(resolutionSelector.selectFormat(resolution, cameraEnumerator));
    }

    private void startCapture(CameraCaptureConfig captureConfig) {
        // Without a configuration or a format the camera cannot start: the event is dispatched and
        // any current capturer keeps running.
        if (captureConfig == null || captureConfig.getFormat() == null) {
            log.info("Unable to select resolution");
            eventDispatcher.dispatch(new CameraUnableToStartEvent());
        } else {
            // The old capturer is released before its replacement is created, so only one is live
            // at a time.
            if (captureListener != null) {
                captureListener.release();
            }
            captureListener =
                    new CameraCapturer(captureConfig.getDeviceName(), cameraEnumerator,
                            context.getApplicationContext(), captureConfig.getFormat(),
                            surfaceHelper, eventDispatcher);
            // The session gets the width and height of the format actually selected, which may
            // differ from the requested resolution.
            session.setVideoCaptureDevice(
                    captureConfig.getDevice(),
                    new FixedResolution(captureConfig.getFormat().width, captureConfig.getFormat().height)
            );
            session.setVideoCaptureListener(captureListener);
        }
    }

    @Override
    public void start() {
        // Requires a capturer from create or a resolution event; until one exists captureListener
        // is null, and start, onStart, freeze, pause, resume and onStop would throw.
        controller.start();
        captureListener.start();
    }

    @Override
    public void onStart() {
        // Mirror of onStop: onStart stops the camera capturer and onStop starts it again.
        captureListener.stop();
        controller.onStart();
    }

    @Override
    public void destroy() {
        // Rendering and the controller stop first. After unregistering, the frame listener is
        // cleared and the session disconnects. The capturer is released and a last traffic
        // snapshot is taken before the session is released, which is always the final step.
        controller.stopRendering();
        controller.stop();
        eventDispatcher.remove(this);
        eventDispatcher.remove(producer);
        session.setLocalVideoFrameListener(null);
        session.disconnect();
        session.setVideoCaptureListener(null);
        // Null if no capture format was ever selected.
        if (captureListener != null) {
            captureListener.release();
        }
        // Set only after onConnected found a stats source.
        if (trafficReporter != null) {
            trafficReporter.takeSnapshot();
        }
        session.release();
    }

    @Override
    public void configure(
            MediaSender sender,
            MediaSources mediaSources,
            Set<ClientFeature> enabledFeatures
    ) {
        // Sender and sources are given to the state holder, the status tracker and the controller
        // before connecting, so they are in place when the session connects.
        stateHolder.onMessage(sender);
        statusTracker.setTarget(mediaSources);
        controller.setMediaSources(mediaSources, enabledFeatures);
        session.connect();
    }

    @Override
    public final void setRenderTarget(RenderControl renderControl) {
        // The mapped lifecycle configures the controller, and the transformed target becomes the
        // session's local frame listener.
        Lifecycle2 mapped = frameMapper.map(renderControl);
        if (controller != null) {
            controller.setConfiguration(mapped);
        }
        if (session != null) {
            RenderControl transformed = frameTransformer.run(renderControl);
            session.setLocalVideoFrameListener(VideoFrameListeners.wrap(transformed));
        }
    }

    @Override
    public void freeze() {
        controller.freeze();
        captureListener.stop();
    }

    @Override
    public void setListener(StringCallback listener) {
        this.messenger = listener;
    }

    @Override
    public void pause() {
        controller.pause();
        captureListener.stop();
    }

    @Override
    public void resume() {
        controller.resume();
        captureListener.start();
    }

    @Override
    public void stop() {
        // Undoes configure: disconnects, stops the controller, then gives the state holder a
        // logging sender and the status tracker a default MediaSources.
        session.disconnect();
        controller.stop();
        stateHolder.onMessage(new LoggingMediaSenderFactory().createSender());
        statusTracker.setTarget(ProxyFactory.createDefault(MediaSources.class));
    }

    @Override
    public void stopRendering() {
        // The controller's configuration is replaced with a default Lifecycle2 before rendering
        // stops; setRenderTarget attaches a real one again.
        controller.setConfiguration(ProxyFactory.createDefault(Lifecycle2.class));
        controller.stopRendering();
        session.setLocalVideoFrameListener(null);
    }

    @Override
    public void onStop() {
        captureListener.start();
        controller.onStop();
    }

    @Subscribe
    public void onUpdateRequested(EmptySessionState event) {
        controller.release();
    }

    @Subscribe
    public void onConnected(ConnectedEvent event) {
        // A new AsyncSessionConnector is built only to reach the event session's composite stats;
        // the cast requires that session to be a SessionApi.
        CompositeStatsSource statsSource = new AsyncSessionConnector((SessionApi)event.getSession(),
                null).getCompositeStats();
        // Attaches only once: a later connect finds trafficReporter set, and a null stats source
        // also skips; the report interval is set to 5 before the tracker is added.
        if (statsSource != null && trafficReporter == null) {
            session.setTrafficReportInterval(5);
            trafficReporter = new TrafficTracker(session);
            statsSource.addChild(trafficReporter);
        }
    }

    @Subscribe
    public void onLocalStateChanged(BaseHolder started) {
        controller.startCapture();
    }

    @Subscribe
    public void onRemoteStateChanged(BaseSessionEvent capture) {
        controller.prepare();
    }

    @Subscribe
    public void onHighResolutionRequested(DefaultSessionCommand state) {
        // High: 1280x720 at 18 fps, the same settings as create.
        applyVideoSettings((byte) 18, new FixedResolution(1280, 720));
    }

    @Subscribe
    public void onMediumResolutionRequested(NoOpErrorHandler state) {
        // Medium: 352x288 at 15 fps.
        applyVideoSettings((byte) 15, new FixedResolution(352, 288));
    }

    @Subscribe
    public void onLowResolutionRequested(AbstractStatusEvent state) {
        // Low keeps 352x288 but drops to 5 fps.
        applyVideoSettings((byte) 5, new FixedResolution(352, 288));
    }

    private void handleEndpointMessage(String displayName, String sessionKey) {
        // Only the display name reaches the callback; the session key argument is ignored.
        messenger.accept(displayName);
    }

    @Subscribe
    public void onConnectionInactive(ConnectionInactiveEvent event) { }

    @Override
    public void create() {
        applyVideoSettings((byte) 18, new FixedResolution(1280, 720));
    }

    @Override
    public void release() {
        controller.reset();
    }

    @Override
    public void flashOff() {
        controller.flashOff();
    }

    @Override
    public void flashOn() {
        controller.flashOn();
    }

    @Override
    public void setDisplayName(String displayName) {
        // Sent over the media session as an endpoint message, not stored here.
        session.sendEndpointMessage(displayName);
    }

    @Override
    public void setSessionKey(String sessionKey) {
        // The session key goes to the state holder, not to the media session.
        stateHolder.onText(sessionKey);
    }

    @Override
    public void muteRecording() {
        controller.muteRecording();
    }

    @Override
    public void unmuteRecording() {
        controller.unmuteRecording();
    }

    public interface MediaEndpointFactory {

        SessionController create2(
                MessageListener stateHolder,
                CaptureFormatSelector3 resolutionSelector,
                MediaController controller,
                MediaSession session
        );
    }
}
