/*
 * Holds the one process-wide rescue SDK session and the objects tied to it. startSession asks the
 * SDK to create a session with camera streaming and stores it from a callback. connect must run
 * after that callback has set session: it registers a new RescueLensHandler on the session's event
 * bus and connects with a PIN. release, called from the handler, stops streaming, unregisters the
 * handler and drops every session reference, so that the next startSession and connect begin from
 * nothing.
 */
package com.drarimex.McDonaldsDACH.utils.RescueLens;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drarimex.McDonaldsDACH.App;
import com.drarimex.McDonaldsDACH.activity.VideoSupportActivity;
import com.drarimex.McDonaldsDACH.interfaces.IVideoSupport;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.ext.CameraStreamingExtension;
import com.mivilin.rescuesdk.api.session.Session;
import com.mivilin.rescuesdk.api.session.SessionFactory;
import com.mivilin.rescuesdk.api.session.config.SessionConfig;

public class RescueLensManager {

    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static final RescueLensManager instance = new RescueLensManager();
    public Session session = null;
    public EventDispatcher eventDispatcher = null;
    public CameraStreamingExtension streaming;

    public RescueLensHandler handler;
    public TextView statusText;

    public Button actionButton;
    /**
     * Must be assigned before the stop listener fires, since onStopClick calls play on it.
     */
    public static IVideoSupport videoSupport;

    public static View.OnClickListener stopListener;

    public static RescueLensManager getInstance() {
        // The shared stop listener is rebound on every access
        stopListener = v -> onStopClick(v);
        return instance;
    }

    private RescueLensManager() {
    }


    /**
     * Stops rendering before streaming is dropped, and removes the handler while the dispatcher is
     * still referenced.
     */
    void release() {
        if (streaming != null) {
            streaming.stopRendering();
        }
        streaming = null;

        if (eventDispatcher != null) {
            eventDispatcher.remove(handler);
        }
        eventDispatcher = null;

        session = null;

        statusText = null;

        actionButton = null;

        handler=null;

    }

    public void startSession(){
        SessionFactory sessionFactory = SessionFactory.newInstance();
        sessionFactory.useExtension(CameraStreamingExtension.class);
        // Asynchronous: session stays null until this callback runs.
        sessionFactory.create(App.instance, "YOUR_RESCUE_API_KEY", session -> setSession(session));
    }

    /**
     * Does nothing when no session has been created.
     */
    public void disconnect(){
        if (session != null) {
            session.disconnect();
        }
    }

    /**
     * Requires session to be set by startSession's callback first, otherwise getEventBus is called
     * on null.
     */
    public void connect(String lang, String code, TextView tv, Button b,Button b2, VideoSupportActivity activity) {
        SessionConfig config = SessionConfig.createWithPinCode(code);

        // A fresh handler receives the events of this session
        eventDispatcher = session.getEventBus();
         handler = new RescueLensHandler(tv, b,b2, stopListener,activity);
        eventDispatcher.add(handler);

        connectSession(config);
    }


    void setViews(Button b, TextView t) {
        actionButton = b;
        statusText = t;
    }


    private void setSession(Session session) {
        this.session = session;
    }

    private static void onStopClick(View v) {
        videoSupport.play();
    }

    private void connectSession(SessionConfig config) {
        session.connect(config);
    }
}
