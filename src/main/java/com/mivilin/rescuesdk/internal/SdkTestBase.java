/*
 * Instrumentation test base that checks the SDK's dependency graph can be built. setUp prepares
 * the target context, a direct executor and the lifecycle reporter before each test. Each test
 * then builds a fresh Guice injector from the session factory's modules and requests one object,
 * passing if no exception is thrown. Subclasses adjust the factory through configure.
 */
package com.mivilin.rescuesdk.internal;

import android.app.Application;
import android.content.Context;

import androidx.test.InstrumentationRegistry;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Module;
import com.mivilin.rescuesdk.api.RescueSDK;
import com.mivilin.rescuesdk.api.session.SessionFactory;

import java.util.concurrent.ExecutorService;

import org.junit.Before;
import org.junit.Test;

public abstract class SdkTestBase {
    private ExecutorService executor;
    private Context context;

    private Injector createInjector() {
        RescueSessionFactory factory = (RescueSessionFactory) SessionFactory.newInstance();
        // Runs after the factory is created and before any module is built from it.
        configure(factory);
        Module module = factory.buildBaseModule(context, new SessionConfig2("123"));
        Injector injector = Guice.createInjector(factory.buildInjectorModule(context, executor, module));
        return injector;
    }

    @Test
    public void testLoadsSessionManager() {
        loadSessionManager(createInjector());
    }

    @Test
    public void testStartsChatService() {
        startChatService(createInjector());
    }

    @Before
    public void setUp() {
        context = InstrumentationRegistry.getTargetContext();
        // A direct executor runs submitted tasks synchronously on the calling thread.
        executor = com.google.common.util.concurrent.MoreExecutors.newDirectExecutorService();

        RescueSDK.initializeLifecycleReporter(
                (Application) InstrumentationRegistry.getTargetContext().getApplicationContext());
    }

    protected void configure(RescueSessionFactory factory) {
    }

    private void loadSessionManager(Injector injector) {
        injector.getInstance(SessionManager2.class);
    }

    private void startChatService(Injector injector) {
        injector.getInstance(Supplier.class).get();
    }

}
