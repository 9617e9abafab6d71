/*
 * Registers camera streaming with Guice as a core module (this class) and an optional module
 * (CameraStreamingBindings), which ExtensionLoaderModule installs through its two installers. The
 * core part registers message codecs, feature flags, message interceptors, the flashlight state
 * producer, the media stream session entry and the PayloadHandler override. The optional part
 * builds the runtime graph: the singleton session Resource shared by CameraStreamController,
 * SessionLifecycleController and StreamingMessageHandler; the WebRTC camera objects; the media
 * client factories; and the public CameraStreamingExtension. The two @Provides methods in the core
 * part depend on CameraStreamController, so they resolve only when the optional bindings are
 * present too.
 */
package com.mivilin.rescuesdk.internal.ext;

import android.content.Context;

import com.google.inject.AbstractModule;
import com.google.inject.Binder;
import com.google.inject.Module;
import com.google.inject.Provider;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.assistedinject.FactoryModuleBuilder;
import com.google.inject.multibindings.MapBinder;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.multibindings.MultibindingsScanner;
import com.google.inject.multibindings.OptionalBinder;
import com.google.inject.multibindings.ProvidesIntoSet;
import com.google.inject.name.Named;
import com.mivilin.mediaclientlibjava.IMediaSessionListener;
import com.mivilin.mediaclientlibjava.MediaClientLib;
import com.mivilin.mediaclientlibjava.MediaClientLibFactory;
import com.mivilin.rescuesdk.api.eventbus.Producer;
import com.mivilin.rescuesdk.api.ext.CameraStreamingExtension;
import com.mivilin.rescuesdk.api.streaming.StreamingClient;
import com.mivilin.rescuesdk.api.streaming.camera.event.FlashlightAvailabilityStateEvent;
import com.mivilin.rescuesdk.api.streaming.camera.event.FlashlightStateEvent;
import com.mivilin.rescuesdk.internal.BindingQualifier;
import com.mivilin.rescuesdk.internal.BindingQualifier2;
import com.mivilin.rescuesdk.internal.ByteKeyLoader;
import com.mivilin.rescuesdk.internal.CameraFormatSelector;
import com.mivilin.rescuesdk.internal.CameraStreamViews;
import com.mivilin.rescuesdk.internal.CameraStreamingController;
import com.mivilin.rescuesdk.internal.RawParameters;
import com.mivilin.rescuesdk.internal.CaptureFormatSelector;
import com.mivilin.rescuesdk.internal.ChannelFactory;
import com.mivilin.rescuesdk.internal.ClientFeature;
import com.mivilin.rescuesdk.internal.ContactInfo;
import com.mivilin.rescuesdk.internal.DefaultConnectionFactory;
import com.mivilin.rescuesdk.internal.DrawingCompletedConverter;
import com.mivilin.rescuesdk.internal.DrawingPayloadVisitor;
import com.mivilin.rescuesdk.internal.EndpointNotices;
import com.mivilin.rescuesdk.internal.ExecutorEventQueue;
import com.mivilin.rescuesdk.internal.FeaturesProvider;
import com.mivilin.rescuesdk.internal.FlashController;
import com.mivilin.rescuesdk.internal.FlashlightController;
import com.mivilin.rescuesdk.internal.FlashlightController2;
import com.mivilin.rescuesdk.internal.FlashSupport;
import com.mivilin.rescuesdk.internal.FlatBufferMessageParser;
import com.mivilin.rescuesdk.internal.GlEs3Support;
import com.mivilin.rescuesdk.internal.LogSink;
import com.mivilin.rescuesdk.internal.MainThreadRunnableWrapper;
import com.mivilin.rescuesdk.internal.MapperFactories;
import com.mivilin.rescuesdk.internal.MediaClientFactory;
import com.mivilin.rescuesdk.internal.MediaClientLibReleaser;
import com.mivilin.rescuesdk.internal.MediaClientProvider;
import com.mivilin.rescuesdk.internal.MediaClientProvider2;
import com.mivilin.rescuesdk.internal.MediaControl;
import com.mivilin.rescuesdk.internal.MediaController;
import com.mivilin.rescuesdk.internal.MediaEndpoint;
import com.mivilin.rescuesdk.internal.MediaSessionEventAdapter;
import com.mivilin.rescuesdk.internal.MediaSessionFactory;
import com.mivilin.rescuesdk.internal.MediaSessionFactory2;
import com.mivilin.rescuesdk.internal.MediaSources;
import com.mivilin.rescuesdk.internal.MessageDecoder2;
import com.mivilin.rescuesdk.internal.MessageDispatcher;
import com.mivilin.rescuesdk.internal.MessageInterceptor;
import com.mivilin.rescuesdk.internal.MessageParser;
import com.mivilin.rescuesdk.internal.OverlayCanvas;
import com.mivilin.rescuesdk.internal.ParsedTransform;
import com.mivilin.rescuesdk.internal.PayloadHandler;
import com.mivilin.rescuesdk.internal.Pipeline;
import com.mivilin.rescuesdk.internal.PointData;
import com.mivilin.rescuesdk.internal.ProducerQualifier;
import com.mivilin.rescuesdk.internal.ProducerBinding;
import com.mivilin.rescuesdk.internal.ProtocolAnnotation;
import com.mivilin.rescuesdk.internal.ProxyFactory;
import com.mivilin.rescuesdk.internal.RawBinding;
import com.mivilin.rescuesdk.internal.RemoteControlSession2;
import com.mivilin.rescuesdk.internal.RenderControl;
import com.mivilin.rescuesdk.internal.RequestMapper;
import com.mivilin.rescuesdk.internal.ResettableTask;
import com.mivilin.rescuesdk.internal.ResourceDecoder;
import com.mivilin.rescuesdk.internal.Resource;
import com.mivilin.rescuesdk.internal.ScreenAspectRatio;
import com.mivilin.rescuesdk.internal.SessionController;
import com.mivilin.rescuesdk.internal.SessionFactory3;
import com.mivilin.rescuesdk.internal.SessionMessageHandler;
import com.mivilin.rescuesdk.internal.SessionStateApplier;
import com.mivilin.rescuesdk.internal.SharedResource;
import com.mivilin.rescuesdk.internal.StreamViewBinding;
import com.mivilin.rescuesdk.internal.StreamingController;
import com.mivilin.rescuesdk.internal.StreamingFeaturesProvider;
import com.mivilin.rescuesdk.internal.StreamingMessageHandler;
import com.mivilin.rescuesdk.internal.StreamingMessageHandlerFactory;
import com.mivilin.rescuesdk.internal.StreamingSession;
import com.mivilin.rescuesdk.internal.TextPayload;
import com.mivilin.rescuesdk.internal.TextureUpdateListener;
import com.mivilin.rescuesdk.internal.ThrowingSupplier;
import com.mivilin.rescuesdk.internal.ValueHolder;
import com.mivilin.rescuesdk.internal.VideoStreamVisitor;
import com.mivilin.rescuesdk.internal.VisitorFactory;
import com.mivilin.rescuesdk.internal.VolumeSource;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.webrtc_lmi.CameraEnumerator;
import org.webrtc_lmi.SurfaceTextureHelper;
import org.webrtc_lmi.a_2;
import org.webrtc_lmi.i_2;

public class CameraStreamingModule extends AbstractModule implements ExtensionModuleProvider {
    public static final String RAW_KEY = "raw";
    public static final String HAS_FLASHLIGHT_KEY = "hasFlashlight";
    /**
     * Static and single-threaded, so every session Resource built by provideSessionProvider in the
     * process runs its work on this one thread, in submission order.
     */
    static Executor sharedExecutor = Executors.newSingleThreadExecutor();

    @Override
    protected void configure() {
        install(new CodecModule());
        // One DefaultConnectionFactory instance serves every ThrowingSupplier injection.
        bind(ThrowingSupplier.class).to(DefaultConnectionFactory.class).in(Singleton.class);
        install(new FeatureFlagModule());

        // Map entries are keyed by message type string; Guice's MapBinder rejects a second binding
        // for the same key at injector creation.
        MapBinder.newMapBinder(binder(), String.class, RemoteControlSession2.class)
                .addBinding("MEDIA_STREAM")
                .to(StreamingController.class);
        // RawParameters-qualified string map; this module contributes the MediaStream entry with
        // the value enabled.
        MapBinder.newMapBinder(binder(), String.class, String.class, RawParameters.class)
                .addBinding("MediaStream")
                .toInstance("enabled");
        // Shared set: AudioStreamingModule adds its AudioStreamingInterceptor to the same
        // MessageInterceptor set.
        Multibinder<MessageInterceptor> messageInterceptors = Multibinder.newSetBinder(binder(), MessageInterceptor.class);
        messageInterceptors.addBinding().to(MediaSessionTagger.class);
        messageInterceptors.addBinding().to(SupportedFeaturesContributor.class);


        // The ProducerQualifier set is shared with AudioStreamingModule.
        // FlashlightAvailabilityStateEvent goes to the separate ProducerBinding set instead.
        Multibinder.newSetBinder(binder(), Producer.class, ProducerQualifier.class)
                .addBinding()
                .toInstance(Producer.forClass(FlashlightStateEvent.class));

        install(new SdkModule());

        // On the websocket path the media session is started, signalled and stopped by this
        // PayloadHandler in place of ProtocolModule's no-op default.
        OptionalBinder.newOptionalBinder(binder(), PayloadHandler.class)
                .setBinding().to(com.mivilin.rescuesdk.internal.CameraStreamController.class);
        // Assisted factory; each create call builds a new StreamingSession typed as
        // StreamingClient.
        install(new FactoryModuleBuilder().implement(StreamingClient.class, StreamingSession.class)
                .build(StreamingSession.StreamingClientFactory.class));
        // Assisted factory producing SessionStateApplier instances typed as MediaSources.
        install(new FactoryModuleBuilder().implement(MediaSources.class, SessionStateApplier.class)
                .build(SessionStateApplier.SessionStateApplierFactory.class));
        bind(ContactInfo.class).to(EndpointNotices.class);
    }

    @Override
    public Module getCoreModule() {
        return this;
    }

    @Override
    public Module getOptionalModule() {
        return new CameraStreamingBindings();
    }

    /**
     * CameraStreamController needs the session Resource provided in CameraStreamingBindings, so
     * this provider and the next resolve only when that module is also installed.
     */
    @Provides
    protected OverlayCanvas provideFrameSink(final CameraStreamController controller) {
        return controller.getFrameSink();
    }

    /**
     * Each create call builds a new StreamingMessageHandler, and all of them share the
     * controller's session Resource rather than opening their own.
     */
    @Provides
    protected StreamingMessageHandlerFactory provideFrameSourceFactory(final CameraStreamController controller) {
        return new StreamingMessageHandlerFactory() {
            @Override
            public StreamingMessageHandler create(SessionMessageHandler sessionMessageHandler) {
                return new StreamingMessageHandler(sessionMessageHandler, controller.getSessionProvider());
            }
        };
    }

    /**
     * Private constructor; only CameraStreamingBindings installs it.
     */
    static class CapturerModule extends AbstractModule {
        private CapturerModule() {}

        @Provides
        public RequestMapper provideCapturer(final Context context) {
            // Without GL ES 3 support, the ProxyFactory.createDefault proxy is returned instead of the
            // wrapped SessionFactory3.
            boolean isGlEs3Supported = GlEs3Support.isGlEs3Supported(context);
            // With GL ES 3, a SessionFactory3 is wrapped by MainThreadRunnableWrapper.Factory, and
            // that wrapper is what RequestMapper injection gets.
            if (isGlEs3Supported){
                SessionFactory3 factory = new SessionFactory3();
                return new MainThreadRunnableWrapper.Factory(factory);
            }else {
                return ProxyFactory.createDefault(RequestMapper.class);
            }
        }

        @Override
        protected void configure() {
        }
    }

    /**
     * Inner class with a private constructor, so only the outer module's configure creates it.
     */
    class FeatureFlagModule implements com.google.inject.Module {
        private FeatureFlagModule() {}

        @Override
        public void configure(Binder binder) {
            // Both features go into the BindingQualifier2 set that AudioStreamingModule also
            // extends with AUDIO_STREAM.
            Multibinder
                    .newSetBinder(binder, ClientFeature.class, BindingQualifier2.class)
                    .addBinding()
                    .toInstance(ClientFeature.ADVANCED_WHITEBOARD);

            Multibinder
                    .newSetBinder(binder, ClientFeature.class, BindingQualifier2.class)
                    .addBinding()
                    .toInstance(ClientFeature.FREEZE_MEDIA_STREAM);
        }
    }

    class CodecModule implements com.google.inject.Module {
        private CodecModule() {}

        @Override
        public void configure(Binder binder) {
            // Maps integer codec ids to ChannelFactory implementations; a duplicate id added
            // elsewhere fails injector creation.
            MapBinder<Integer, ChannelFactory> byteCodecsFactories = MapBinder.newMapBinder(binder, Integer.class, ChannelFactory.class);
            byteCodecsFactories.addBinding(320).to(TextPayload.TextPayloadReader.class);
            byteCodecsFactories.addBinding(321).to(PointData.Factory.class);
            byteCodecsFactories.addBinding(322).to(ValueHolder.Factory.class);
            byteCodecsFactories.addBinding(323).to(ParsedTransform.ParsedTransformFactory.class);
        }
    }

    /**
     * Static nested class with a private constructor, reached only through getOptionalModule.
     */
    static class CameraStreamingBindings extends AbstractModule {
        private CameraStreamingBindings() {}

        @Override
        protected void configure() {
            // Lets the @ProvidesIntoSet method provideListener add its stage to the Pipeline.Stage
            // set consumed by providePipeline.
            install(MultibindingsScanner.asModule());

            // No implement call, so the factory's declared return type is built directly with its
            // assisted arguments.
            install(new FactoryModuleBuilder().build(ExecutorEventQueue.QueueHandlerFactory.class));

            // Both visitor factories go into one set, so consumers of the VisitorFactory set
            // receive both.
            Multibinder<VisitorFactory> factories = Multibinder.newSetBinder(binder(), VisitorFactory.class);
            factories.addBinding().to(DrawingPayloadVisitor.DrawingPayloadVisitorFactory.class);
            factories.addBinding().to(VideoStreamVisitor.VideoStreamVisitorFactory.class);

            bind(MessageParser.class).to(FlatBufferMessageParser.class);
            bind(ResourceDecoder.class).to(ByteKeyLoader.class);
            bind(MessageDecoder2.class).to(DrawingCompletedConverter.class);
            bind(LogSink.class).to(MessageDispatcher.class);
            // Assisted factory producing MediaEndpoint instances typed as SessionController.
            install(new FactoryModuleBuilder().implement(SessionController.class, MediaEndpoint.class)
                .build(MediaEndpoint.MediaEndpointFactory.class));

            install(new CapturerModule());
            bind(FeaturesProvider.class).to(StreamingFeaturesProvider.class);
            // Singleton, so provideExecutorSupplier and provideExecutor take the
            // MediaClientFactory and the @ProtocolAnnotation Executor from the same
            // MediaClientProvider2 object.
            bind(MediaClientProvider2.class).in(Singleton.class);

            // The entry links to the CameraStreamingExtension key, so the Extensions map and
            // direct injection resolve the singleton bound on the next line.
            MapBinder.newMapBinder(binder(), Class.class, Object.class, Extensions.class)
                    .addBinding(CameraStreamingExtension.class)
                    .to(CameraStreamingExtension.class)
                    .in(Singleton.class);
            bind(CameraStreamingExtension.class).to(CameraStreamingExtensionImpl.class).in(Singleton.class);
            // Singleton, so the extension, CameraControllerAdapter, the frame sink and the message
            // handler factory all share one pipeline and one session Resource.
            bind(CameraStreamController.class).in(Singleton.class);

            // FlashlightController2 is reached only through its own factory and is not added to
            // the MediaControlFactory set.
            install(new FactoryModuleBuilder()
                    .implement(FlashController.class, FlashlightController2.class)
                    .build(FlashlightController2.FlashlightControllerFactory.class));

            install(new FactoryModuleBuilder()
                    .implement(MediaControl.class, FlashlightController.class)
                    .build(FlashlightController.FlashlightControllerFactory.class));
            // The same MediaControlFactory set also holds AudioStreamingModule's factory, so
            // consumers see both when both extensions are loaded.
            Multibinder.newSetBinder(binder(), MediaControl.MediaControlFactory.class)
                    .addBinding()
                    .to(FlashlightController.FlashlightControllerFactory.class);

            // ProducerBinding keeps this producer out of the ProducerQualifier set filled by
            // the core modules.
            Multibinder producerBinder = Multibinder.newSetBinder(binder(), Producer.class, ProducerBinding.class);
            producerBinder
                    .addBinding()
                    .toInstance(Producer.forClass(FlashlightAvailabilityStateEvent.class));

            install(new FactoryModuleBuilder()
                    .implement(MediaController.class, CameraStreamingController.class)
                    .build(CameraStreamingController.CameraStreamingControllerFactory.class));

            bind(ResettableTask.class).to(SessionLifecycleController.class);
            bind(MediaSessionFactory.class).to(MediaSessionFactory2.class);
            // Assisted factory used by CameraStreamingExtensionImpl.renderView to wrap a
            // CameraStreamView.
            install(new FactoryModuleBuilder()
                    .implement(StreamViewBinding.class, CameraStreamViews.class)
                    .build(StreamViewBinding.Factory.class));
            bind(VolumeSource.class).to(ScreenAspectRatio.class);
            bind(CaptureFormatSelector.class).to(CameraFormatSelector.class);
            bind(IMediaSessionListener.class).to(MediaSessionEventAdapter.class);
        }

        @Provides
        protected Pipeline<RenderControl> providePipeline(Set<Pipeline.Stage<RenderControl>> stages) {
            Pipeline<RenderControl> pipeline = Pipeline.create(RenderControl.class);
            com.annimon.stream.Stream.of(stages).forEach(pipeline::addStage);
            return pipeline;
        }

        /**
         * Builds two nested SharedResource layers on sharedExecutor: the inner one holds the media
         * client library, created by the unqualified MediaClientFactory (MediaClientProvider2) and
         * released through MediaClientLibReleaser; the outer one wraps a MediaClientProvider that
         * combines that library resource with the session factory. Singleton scope means every
         * Resource<SessionController> injection in the injector receives the outer object.
         */
        @Provides
        @Singleton
        public Resource<SessionController> provideSessionProvider(MediaSessionFactory sessionFactory, MediaClientFactory mediaClientFactory) {
            Executor executor = sharedExecutor;
            // The media client library is shared and released on the same executor as the session
            SharedResource mediaClientLibResource =
                    new SharedResource<>(new MediaClientLibReleaser(executor, mediaClientFactory), executor);
            MediaClientProvider provider = new MediaClientProvider(mediaClientLibResource, sessionFactory);

            return new SharedResource<>(provider, executor);
        }

        @Provides
        @Singleton
        public SurfaceTextureHelper provideSurfaceTextureHelper() {
            // Singleton, so one capture helper with this thread name is created per injector,
            // using the EGL base context from i_2.a().
            return SurfaceTextureHelper.create(
                    "CameraFrameCapturerThread",
                    i_2.a().getEglBaseContext());
        }

        /**
         * Used only by the RAW_KEY factory, which calls it on every create.
         */
        private static MediaClientLib createMediaClient(Context context) {
            return MediaClientLibFactory.create(context);
        }

        /**
         * Returns the singleton c_2 instance, so this binding and the a_2 binding refer to the
         * same object.
         */
        @Provides
        @Singleton
        public CameraEnumerator provideCameraEnumerator(org.webrtc_lmi.c_2 webrtcFactory) {
            return webrtcFactory;
        }

        @Provides
        @Singleton
        public a_2 provideCameraSource(org.webrtc_lmi.c_2 webrtcFactory) {
            return webrtcFactory;
        }

        /**
         * Singleton, so provideCameraEnumerator and provideCameraSource both return this one
         * instance.
         */
        @Provides
        @Singleton
        public org.webrtc_lmi.c_2 provideWebRtcFactory() {
            return new org.webrtc_lmi.c_2(false);
        }

        /**
         * Unscoped, so FlashSupport.hasFlash is queried from the Context at each injection.
         */
        @Provides
        @Named(HAS_FLASHLIGHT_KEY)
        public boolean provideHasFlashlight(Context context) {
            return FlashSupport.hasFlash(context);
        }

        @Provides
        @Named(RAW_KEY)
        public MediaClientFactory provideRawSupplier(final Context context) {
            return new MediaClientFactory() {
                @Override
                public MediaClientLib create() {
                    return createMediaClient(context);
                }
            };
        }

        @Provides
        public MediaClientFactory provideExecutorSupplier(MediaClientProvider2 mediaClientProvider2) {
            return mediaClientProvider2;
        }

        @Provides
        @ProtocolAnnotation
        public Executor provideExecutor(MediaClientProvider2 mediaClientProvider2) {
            return mediaClientProvider2.getExecutor();
        }

        @ProvidesIntoSet
        protected Pipeline.Stage<RenderControl> provideListener() {
            return new MapperFactories.SimpleMessageMapper();
        }

        /**
         * Unscoped, so each injection point gets a new single-thread executor, separate from
         * sharedExecutor.
         */
        @Provides
        @SingleThread
        protected Executor provideSingleThreadExecutor() {
            return Executors.newSingleThreadExecutor();
        }

        @Provides
        @RawBinding
        public Executor provideSharedExecutor(@BindingQualifier Executor executor) {
            return executor;
        }

        /**
         * Passing the Provider, not an instance, lets CameraControllerAdapter look up the
         * controller at each callback.
         */
        @Provides
        protected TextureUpdateListener provideAdapter(Provider<CameraStreamController> viewProvider) {
            return new CameraControllerAdapter(viewProvider);
        }
    }
}
