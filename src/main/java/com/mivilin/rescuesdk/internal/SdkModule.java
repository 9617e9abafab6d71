/*
 * A Guice module that wires the SDK's runtime objects: the application Context, the shared
 * executor, the extra modules, a main-thread executor and several interface-to-implementation
 * bindings. It provides two singleton event buses, an internal one and an ExtraBinding-qualified
 * one for the API side. Each bus runs on its own MainThreadEventBus and is preloaded with
 * producers for the two connection-state event types. The internal bus also receives a subscriber
 * built by the RuntimeAnnotation-qualified Factory when that Factory is present. The activity
 * tracker is taken from RescueAppHolder's lifecycle callbacks.
 */
package com.mivilin.rescuesdk.internal;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.util.Providers;
import com.mivilin.rescuesdk.api.chat.event.ChatConnectionStateEvent;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.eventbus.Producer;
import com.mivilin.rescuesdk.api.session.event.ConnectionStateEvent;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * This class represents the dependency injection module of the SDK.
 *
 * <p>It binds interfaces and classes to runtime implementations.
 */
public class SdkModule extends AbstractModule {

    private Context context;

    private ExecutorService executor;

    private com.google.inject.Module[] extraModules;

    public SdkModule(Context context, ExecutorService executor, com.google.inject.Module[] extraModules) {
        this.context = context;
        this.executor = executor;
        this.extraModules = extraModules;
    }

    /**
     * Each call creates new Producer instances, so the internal bus and the API bus keep separate
     * last-event values.
     */
    private void registerProducers(EventDispatcher eventDispatcher) {
        eventDispatcher.add(Producer.forClass(ConnectionStateEvent.class));
        eventDispatcher.add(Producer.forClass(ChatConnectionStateEvent.class));
    }

    /**
     * Provides the internal event dispatcher
     *
     * @return the eventDispatcher
     */
    @Provides
    @Singleton
    protected EventDispatcher provideEventBus(@RuntimeAnnotation Factory registrar) {
        EventDispatcher internalEventDispatcher = new EventBus(new MainThreadEventBus("internalBus"));
        // When the registrar is null, no subscriber is added; the producers are registered either
        // way.
        if (registrar != null) {
            internalEventDispatcher.add(registrar.create());
        }
        registerProducers(internalEventDispatcher);
        return internalEventDispatcher;
    }

    @Override
    protected void configure() {
        Multibinder.newSetBinder(binder(), Producer.class, ProducerBinding.class);
        // Eager, so it is built when the injector is created rather than on its first request.
        bind(ProducerRegistrar.class).asEagerSingleton();
        bind(Context.class).toInstance(context);
        bind(ExecutorService.class).toInstance(executor);
        // The same executor instance serves requests for both ExecutorService and plain Executor;
        // only an Executor annotated with BindingQualifier resolves to MainThreadExecutor.
        bind(Executor.class).toInstance(executor);
        bind(Executor.class).annotatedWith(BindingQualifier.class).to(MainThreadExecutor.class);
        bind(Supplier.class).to(SessionProvider.class);
        bind(Factory.class).to(EventSubscriberFactory.class);
        bind(com.google.inject.Module[].class).toInstance(extraModules);
    }

    @Provides
    @Singleton
    @ExtraBinding
    protected EventDispatcher provideApiEventBus() {
        EventBus externalEventDispatcher = new EventBus(new MainThreadEventBus("apiBus"));
        registerProducers(externalEventDispatcher);
        return externalEventDispatcher;
    }

    @Provides
    protected WindowManager provideWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    @Provides
    protected TelephonyManager provideTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static class NullBindingModule extends AbstractModule {

        @Override
        protected void configure() {
            // Binds Factory to a provider that always returns null.
            bind(Factory.class).toProvider(Providers.<Factory>of(null));
        }

    }

    @Provides
    public FrameSource provideService() {
        // Unscoped, so every injection gets a new DefaultFrameSource.
        return new DefaultFrameSource();
    }

    @Provides
    public ScheduledExecutorService provideScheduledExecutor() {
        // Unscoped, so every injection creates a new single-thread scheduled executor with its own
        // thread.
        return Executors.newSingleThreadScheduledExecutor();
    }

    @Provides
    @Singleton
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    protected ActivityTracker provideHandler() {
        // Returns whatever RescueAppHolder holds at the first request and caches it as a
        // singleton; SessionFactory.newInstance refuses to go on while that value is null.
        return RescueAppHolder.getLifecycleCallbacks();
    }
}
