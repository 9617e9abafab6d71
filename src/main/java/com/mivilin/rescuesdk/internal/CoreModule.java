/*
 * Guice wiring for the SDK core. configure declares the event-handler and producer sets with
 * eagerly built registries, binds interfaces to implementations, installs sibling modules and
 * assisted factories, and then installs any caller-supplied modules. The provider methods build
 * the socket stack: a proxy-aware socket factory, a pinned TLS layer, a tuned factory and then the
 * connector. They also provide the certificate chain cleaner, the pinning verifier, event handlers
 * and listeners, the shared Session and Android services. When ServerSetting supplies a trust
 * manager, it replaces the platform trust in both the TLS socket factory and the chain cleaner.
 */
package com.mivilin.rescuesdk.internal;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import com.google.inject.AbstractModule;
import com.google.inject.Module;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.assistedinject.FactoryModuleBuilder;
import com.google.inject.multibindings.Multibinder;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.eventbus.Producer;
import com.mivilin.rescuesdk.api.session.Session;

import java.net.ProxySelector;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CertificatePinner;
import okhttp3.internal.tls.CertificateChainCleaner;

import retrofit2.Retrofit;

class CoreModule extends AbstractModule {

    private final Module[] extraModules;

    public CoreModule(Module... extraModules) {
        this.extraModules = extraModules;
    }

    @Override
    protected void configure() {
        // Declaring the set means an injection of it resolves to an empty set, rather than
        // failing, when nothing contributes to it.
        Multibinder.newSetBinder(binder(), Object.class, EventHandlers.class);
        // Eager singletons are created when the injector is built, not on first use; the same
        // holds for ProducerRegistry below.
        bind(HandlerRegistry.class).asEagerSingleton();

        Multibinder.newSetBinder(binder(), Producer.class, ProducerQualifier.class);
        bind(ProducerRegistry.class).asEagerSingleton();

        bind(ConfigInfo.class).to(SdkVersionProvider.class);
        bind(Labeled.class).to(LanguageTagProvider.class);
        bind(SessionInfo.class).to(DeviceInfoProvider.class);
        bind(Labelled.class).to(NetworkTypeProvider.class);
        install(new ServiceModule());
        bind(ByteProvider.class).to(DefaultProtocolVersion.class);
        bind(Identifiable.class).to(SessionIdSupplier.class);
        bind(TextHolder.class).to(DefaultTextHolder.class);

        bind(CallbackDispatcher.class).to(JsonHttpClient.class);
        install(new SessionModule());
        install(new LoggerModule());
        bind(CandidateSelector.class).to(WeightedRandomSelector.class);
        install(new ProtocolModule());
        bind(CallFactory.class).to(DefaultCallFactory.class);
        install(new FactoryModuleBuilder()
                .implement(SessionControl.class, ControllerHandler.class)
                .build(ControllerHandler.ControllerFactory.class));

        install(new FactoryModuleBuilder().build(SessionDescriptorFetcher.FetcherFactory.class));
        install(new FactoryModuleBuilder().build(SessionConnector2.SessionConnectorFactory.class));

        // Extra modules go in after the core bindings; Guice rejects a conflicting second binding,
        // so they can only add keys not bound here.
        for (Module module : extraModules) {
            install(module);
        }

        // Injector creation fails unless some installed module binds Retrofit.Builder.
        requireBinding(Retrofit.Builder.class);
        bind(ConfigLookup.class).to(RetrofitServiceFactory.class);
        bind(LongProvider.class).to(UptimeClock.class);
        install(new FactoryModuleBuilder().implement(SurveyFetcher.class, CustomerSurveyFetcher.class)
                .build(SurveyFetcher.SurveyFetcherFactory.class));
        install(new RescueInjectionModule());
        install(new NetworkModule());

        bind(SessionManager.class).in(Singleton.class);
        // SessionApi resolves to the same singleton SessionManager, which provideSession also
        // receives.
        bind(SessionApi.class).to(SessionManager.class).in(Singleton.class);

        install(new RescueModule());
    }

    @Provides
    protected ConnectionFactory provideHttpClient(
        ProxySelector selector,
        ProxyTunnel tunnel,
        CertificatePinningVerifier sslPolicy
    ) {
        // Plain sockets are routed by the proxy selector and tunnel; the pinned TLS factory layers
        // over them, and TunedSocketFactory wraps that for the connector.
        SocketFactory socketFactory = new ProxySocketFactory(selector, tunnel);
        PinnedSslSocketFactory sslFactory = new PinnedSslSocketFactory(
            socketFactory,
            setServerTls((SSLSocketFactory) SSLSocketFactory.getDefault()),
            sslPolicy
        );
        TunedSocketFactory tunedFactory = new TunedSocketFactory(sslFactory);
        return new DefaultSocketConnector(tunedFactory);
    }

    /**
     * TLS that also trusts the set server's certificate (ServerSetting), or the platform's when
     * none is set.
     */
    private static SSLSocketFactory setServerTls(SSLSocketFactory platform) {
        X509TrustManager setServer = ServerSetting.trustManager();
        if (setServer == null) {
            return platform;
        }
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Only this one trust manager is given to the context; null key managers and a null
            // random source leave those to the provider's defaults.
            context.init(null, new TrustManager[]{setServer}, null);
            return context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            // Turned into an unchecked exception, so providing the connection factory fails
            // instead of returning a partly built one.
            throw new IllegalStateException(e);
        }
    }

    @Provides
    protected HandlerChain provideEventBusProducers(Set<Filter> eventHandlers) {
        HandlerChain handlerChain = new HandlerChain();
        // Handlers are added in the set's iteration order, which HashSet does not define.
        for (Filter eventHandler: eventHandlers) {
            handlerChain.addHandler(eventHandler);
        }
        return handlerChain;
    }

    @Provides
    protected CertificateChainCleaner provideCertificateChainCleaner()
            throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory trustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the platform's default trust store.
        trustManagerFactory.init((KeyStore) null);
        // Takes the first trust manager, which must be an X509TrustManager or the cast fails. A set
        // server (ServerSetting) adds its certificate to the trusted ones.
        X509TrustManager setServer = ServerSetting.trustManager();
        return CertificateChainCleaner.get(
            setServer != null ? setServer : (X509TrustManager) trustManagerFactory.getTrustManagers()[0]
        );
    }

    @Provides
    protected OverlayProvider provideWindowLayout(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return new WindowControllerFactory().createOverlay(windowManager);
    }

    @Provides
    protected Set<Filter> provideEventHandlers(SessionConnector3 sessionConnector) {
        // Contains only the session connector; this provider is unscoped, so each injection builds
        // a new set.
        Set<Filter> handlers = new HashSet<>();
        handlers.add(sessionConnector);
        return handlers;
    }

    @Provides
    @Singleton
    protected Session provideSession(SessionManager sessionApi, ExecutorService executor) {
        // As a singleton, every Session injection shares one AsyncSessionConnector over the
        // singleton SessionManager and the injected executor.
        return new AsyncSessionConnector(sessionApi, executor);
    }

    @Provides
    protected Identified provideCookieJar(Identified session) {
        return new SystemProxySettings();
    }

    @Provides
    @Singleton
    protected CertificatePinningVerifier provideSslPolicy(
            HostnameVerifier hostVerifier,
            CertificateChainCleaner chainCleaner,
            CertificatePinner certPinner
    ) {
        // A singleton, so every TLS layer built by provideHttpClient checks hosts with the same
        // verifier.
        return new CertificatePinningVerifier(hostVerifier, chainCleaner, certPinner);
    }

    @Provides
    protected ProxyTunnel provideCredentialSource(Credentials2 credentialSource) {
        return new ProxyTunnel(credentialSource);
    }

    @Provides
    protected ProxySelector provideProxySelector(Identified session) {
        // Wraps the platform default selector as it is at provision time.
        return new SocketProxySelector(ProxySelector.getDefault(), session);
    }

    @Provides
    public List<CommandFilter> provideEventListeners(final EventDispatcher eventDispatcher) {
        // Anonymous ArrayList filled in its initializer: the video-quality handler comes before
        // the relay, and both get the same dispatcher.
        return new ArrayList<CommandFilter>() {
            {
                add(new VideoQualityHandler(eventDispatcher));
                add(new EventRelay(eventDispatcher));
            }
        };
    }

    @Provides
    @Singleton
    @BindingQualifier
    public Handler provideMainHandler() {
        // Created once under BindingQualifier; posts work to the main looper.
        return new Handler(Looper.getMainLooper());
    }

    @Provides
    protected Class<? extends RemoteSessionConfig> provideActivityClass() {
        return RemoteSessionConfig.class;
    }

    @Provides
    protected PackageManager providePackageManager(Context context) {
        return context.getPackageManager();
    }

    @Provides
    protected ContentResolver provideContentResolver(Context context) {
        return context.getContentResolver();
    }
}
