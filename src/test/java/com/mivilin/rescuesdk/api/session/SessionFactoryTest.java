package com.mivilin.rescuesdk.api.session;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.mivilin.rescuesdk.api.RescueSDK;
import com.mivilin.rescuesdk.api.eventbus.Subscribe;
import com.mivilin.rescuesdk.api.ext.CameraStreamingExtension;
import com.mivilin.rescuesdk.api.session.config.SessionConfig;
import com.mivilin.rescuesdk.api.session.event.ConnectingEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import start.Driver;

import java.util.ArrayList;
import java.util.List;

/** The SDK's own start, as an app that bundles it does it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionFactoryTest {
    private Session session;
    private final List<ConnectingEvent> connecting = new ArrayList<>();

    @Subscribe
    public void onConnecting(ConnectingEvent event) {
        connecting.add(event);
    }

    @Test
    public void createdSessionDeliversSubscribedEvents() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // What the host does at install and on bindService (the SDK binds its manifest service).
        Driver.installServicesAndPermissions();
        RescueSDK.initializeLifecycleReporter(app); // what the app's onCreate must do first

        SessionFactory factory = SessionFactory.newInstance();
        factory.useExtension(CameraStreamingExtension.class);
        factory.create(app, "api-key", created -> session = created);
        for (int i = 0; i < 200 && session == null; i++) idle(); // created on a pool thread, handed over on main
        assertNotNull(session);
        assertNotNull(session.getExtension(CameraStreamingExtension.class));

        session.getEventBus().add(this);
        session.connect(SessionConfig.createWithPinCode("123456"));
        idle();
        assertTrue(!connecting.isEmpty());
        assertSame(session, connecting.get(0).getSession());
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(25);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
