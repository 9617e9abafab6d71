package com.mivilin.rescuesdk.internal.app;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.multibindings.Multibinder;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.internal.ActivityResultEvent;
import com.mivilin.rescuesdk.internal.EventHandlers;
import com.mivilin.rescuesdk.internal.NotificationCancelEvent;
import com.mivilin.rescuesdk.internal.NotificationPresenter;
import com.mivilin.rescuesdk.internal.PermissionResult;
import com.mivilin.rescuesdk.internal.SessionDispatcherRegistry;

/**
 * An invisible activity through which a session asks the user for permissions. NotificationPresenter
 * starts it with the session id and the request code; the session's handlers get it through an
 * ActivityResultEvent and ask from it. The answer goes back to the session's bus, then the activity
 * closes and starts the activity the app chose, if any.
 */
public class PermissionHelperActivity extends Activity {
    static final String EXTRA_SESSION_ID = "com.mivilin.rescuesdk.SESSION_ID";
    static final String EXTRA_ACTIVITY_TO_START = "com.mivilin.rescuesdk.ACTIVITY_TO_START";

    private EventDispatcher dispatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dispatcher = SessionDispatcherRegistry.findDispatcher(getIntent().getStringExtra(EXTRA_SESSION_ID)).orElse(null);
        if (dispatcher == null) {
            // The session has ended; there is nobody left to answer.
            finish();
            return;
        }
        if (savedInstanceState == null) {
            dispatcher.dispatch(new ActivityResultEvent(this, getIntent()));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        dispatcher.dispatch(new PermissionResult(permissions, grantResults));
        close();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        dispatcher.dispatch(new NotificationCancelEvent(requestCode, resultCode, data));
        close();
    }

    private void close() {
        Class<?> next = (Class<?>) getIntent().getSerializableExtra(EXTRA_ACTIVITY_TO_START);
        if (next != null) {
            startActivity(new Intent(this, next).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        finish();
    }

    /**
     * Subscribes the handlers of this flow to the session's bus: the presenter that starts this
     * activity for a request, and the registry through which the activity finds the session.
     */
    public static class HelperModule extends AbstractModule {
        @Override
        protected void configure() {
            Multibinder<Object> handlers = Multibinder.newSetBinder(binder(), Object.class, EventHandlers.class);
            handlers.addBinding().to(NotificationPresenter.class);
            handlers.addBinding().to(SessionDispatcherRegistry.class);
        }

        @Provides
        protected NotificationManager provideNotificationManager(Context context) {
            return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
    }
}
