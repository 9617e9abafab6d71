/*
 * Reacts to session events from the rescue SDK's event bus by updating a status label and two
 * buttons with text localized through the app's preferences. RescueLensManager.connect creates one
 * handler per connection and registers it on the session's event bus. Connecting disables the
 * primary button. Connecting also hands the views to the manager, and so does a completed
 * connection. A disconnect or error releases the handler together with the manager's session
 * state, and an error also restarts the activity.
 */
package com.drarimex.McDonaldsDACH.utils.RescueLens;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.drarimex.McDonaldsDACH.App;
import com.drarimex.McDonaldsDACH.activity.VideoSupportActivity;
import com.drarimex.McDonaldsDACH.utils.Utils;
import com.mivilin.rescuesdk.api.eventbus.Subscribe;
import com.mivilin.rescuesdk.api.session.event.ConnectedEvent;
import com.mivilin.rescuesdk.api.session.event.ConnectingEvent;
import com.mivilin.rescuesdk.api.session.event.ConnectionErrorEvent;
import com.mivilin.rescuesdk.api.session.event.DisconnectedEvent;

public class RescueLensHandler {

    public TextView statusText;
    public Button actionButton;
    public Button secondaryButton;
    /**
     * The manager's shared stop listener, attached to actionButton once the session is connected.
     */
    View.OnClickListener clickListener;
    VideoSupportActivity activity;
    private SharedPreferences prefs ;

    String language;

    public RescueLensHandler(TextView statusText, Button actionButton, Button secondaryButton, View.OnClickListener stopListener, VideoSupportActivity videoSupportActivity) {
        this.statusText=statusText;
        this.actionButton=actionButton;
        this.secondaryButton=secondaryButton;
        this.clickListener=stopListener;
        this.activity=videoSupportActivity;
        // Preferences are fetched once here and reused by every event method for localized
        // strings.
        this.prefs = App.instance.getPreferences();
    }

    /**
     * Clears this handler's view references and then resets the shared manager, which removes the
     * handler from the event dispatcher; secondaryButton and activity stay set.
     */
    public void release() {

        actionButton=null;
        statusText=null;
        clickListener=null;

        RescueLensManager.getInstance().release();

    }


    @Subscribe
    public void onConnectedEvent(ConnectedEvent event) {

        loadLanguage();

        statusText.setText(Utils.getLocalizedString("Connected", prefs));
        actionButton.setText(Utils.getLocalizedString("Disconnect", prefs));
        actionButton.setEnabled(true);
        actionButton.setOnClickListener(clickListener);
        actionButton.setVisibility(View.GONE);
        secondaryButton.setVisibility(View.VISIBLE);

        // Keeps the manager pointing at the same views this handler updates.
        RescueLensManager.getInstance().setViews(actionButton, statusText);
    }

    @Subscribe
    public void onConnectingEvent(ConnectingEvent event) {
        loadLanguage();
        statusText.setText(Utils.getLocalizedString("Connecting", prefs));
        actionButton.setText(Utils.getLocalizedString("StartingSession", prefs));
        // Disabled while the session starts, so it cannot be pressed until onConnectedEvent
        // enables it again.
        actionButton.setEnabled(false);

        RescueLensManager.getInstance().setViews(actionButton, statusText);
    }

    @Subscribe
    public void onDisconnectedEvent(DisconnectedEvent event) {
        loadLanguage();


        // streaming may be null, so it is checked before rendering is stopped.
        if(RescueLensManager.getInstance().streaming!=null){
            RescueLensManager.getInstance().streaming.stopRendering();
        }

        statusText.setText(Utils.getLocalizedString("Disconnected", prefs));
        actionButton.setVisibility(View.GONE);

        secondaryButton.setVisibility(View.VISIBLE);

        // Must run after the view updates above, because it nulls statusText and actionButton.
        release();

    }

    @Subscribe
    public void onErrorEvent(ConnectionErrorEvent event) {
        // Every connection error is reported with the invalid-PIN message. The application context
        // is used because the activity restarts right after, with the failed session released so
        // that it shows the PIN entry again.
        Toast.makeText(App.instance, Utils.getLocalizedString("PleaseenteravalidPinCode", prefs), Toast.LENGTH_LONG).show();
        release();
        activity.restartActivity();
    }


    void loadLanguage() {
        // Falls back to an empty string when no "lang" entry has been saved.
        language=prefs.getString("lang","");
    }

}
