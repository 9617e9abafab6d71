/*
 * Runs the PIN-entry and camera-streaming screen of a remote video support session held by the
 * RescueLensManager singleton. On submit it checks connectivity, then asks for microphone (request
 * 1) and camera (request 2) permission in turn. Only after both are granted does it read the six
 * PIN fields and connect. The activity switches between a PIN layout and a stream layout. It hands
 * its status views and an exit listener to the manager so the manager's callbacks update this
 * screen. If the manager already holds a session and event dispatcher on create, the stream is
 * reattached instead of a new session being started.
 */
package com.drarimex.McDonaldsDACH.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.drarimex.McDonaldsDACH.App;
import com.drarimex.McDonaldsDACH.R;
import com.drarimex.McDonaldsDACH.activity.baseactivities.ActionBarActivity;
import com.drarimex.McDonaldsDACH.interfaces.IVideoSupport;
import com.drarimex.McDonaldsDACH.services.NetworkState;
import com.drarimex.McDonaldsDACH.ui.widget.ToastCV;
import com.drarimex.McDonaldsDACH.utils.RescueLens.RescueLensManager;
import com.drarimex.McDonaldsDACH.utils.Utils;
import com.mivilin.rescuesdk.api.ext.CameraStreamView;
import com.mivilin.rescuesdk.api.ext.CameraStreamingExtension;

import java.util.ArrayList;
import java.util.List;

public class VideoSupportActivity extends ActionBarActivity {

    CameraStreamView streamView;
    TextView pincodeTitle;
    LinearLayout mainLayout;
    LinearLayout streamLayout;
    Button submitButton;
    Button endSessionButton;
    TextView connectionStatusView;
    Button connectionStatusButton;

    Context context;

    /**
     * The six PIN digit fields in entry order; both focus movement and PIN assembly depend on this
     * order.
     */
    List<EditText> pinFields = new ArrayList<>();

    /**
     * Created in setupListener and published to RescueLensManager.videoSupport when streaming
     * begins; its play callback leaves the session.
     */
    IVideoSupport videoSupportListener;
    SharedPreferences prefs;

    protected void initComponents() {

        initToolbar();

        mainLayout = findViewById(R.id.main_lt);
        mainLayout.setVisibility(View.VISIBLE);

        streamLayout = findViewById(R.id.stream_lt);
        streamLayout.setVisibility(View.GONE);

        streamView = findViewById(R.id.stream_csv);
        pincodeTitle = findViewById(R.id.pincode_title);
        pinFields.add( findViewById(R.id.et_pin_1) );
        pinFields.add( findViewById(R.id.et_pin_2) );
        pinFields.add( findViewById(R.id.et_pin_3) );
        pinFields.add( findViewById(R.id.et_pin_4) );
        pinFields.add( findViewById(R.id.et_pin_5) );
        pinFields.add( findViewById(R.id.et_pin_6) );
        submitButton = findViewById(R.id.btn_submit);
        connectionStatusView = findViewById(R.id.tv_connection_status);
        connectionStatusButton = findViewById(R.id.btn_connection_status);
        endSessionButton = findViewById(R.id.btn_end_session);

        context = this;

        // The listener must exist before onCreate may call showStream, which publishes it to the
        // manager.
        setupListener();
    }

    private void initToolbar(){

        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(Utils.getTranslation("Videochatsupport", prefs));

        View back = findViewById(R.id.toolbar_back);
        back.setOnClickListener(this::onToolbarBackClicked);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        getSupportActionBar().hide();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_support);

        getSupportActionBar().hide();

        // prefs must be set before initComponents, because initToolbar reads the toolbar title
        // translation from it.
        prefs = App.instance.getPreferences();
        initComponents();
        setupPinFields();

        // An existing session and event dispatcher mean a stream is still running, for example
        // after the activity was recreated, so it is reattached rather than replaced.
        if(RescueLensManager.getInstance().session != null && RescueLensManager.getInstance().eventDispatcher != null){
            showStream();
        } else {
            showPinScreen();
        }
    }

    /**
     * Hides the keyboard when a view has focus, then starts the permission chain: microphone
     * first, camera next, PIN submission last. When offline, only a poor-connectivity toast is
     * shown.
     */
    private void checkConnectivityAndPermissions() {
        if (NetworkState.isConnected()) {

            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (getCurrentFocus() != null) {
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            } else {
                checkCameraPermission();
            }

        } else {
            ToastCV.showResource(context, R.string.error_poor_connectivity);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 1 is the microphone request and leads on to the camera check; code 2 is the camera
        // request and leads on to submitting the PIN. A denial or an empty result stops the chain
        // without a message.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkCameraPermission();
                }
                break;
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    submitPin();
                }
                break;
        }
    }

    private void checkCameraPermission() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 2);
        } else {
            submitPin();
        }
    }

    void submitPin() {
        // Without a session nothing happens; showPinScreen starts one when the PIN screen is
        // shown.
        if (RescueLensManager.getInstance().session != null) {

            // The streaming extension is fetched from the session before the PIN is validated.
            RescueLensManager.getInstance().streaming = RescueLensManager.getInstance().session.getExtension(CameraStreamingExtension.class);
            StringBuilder sb = new StringBuilder();
            for ( EditText field : pinFields )
                sb.append(field.getText());
            String pin = sb.toString();

            // The text of all fields is joined into the PIN. An empty PIN and one of 1 to 5
            // characters get different messages, and 6 or more characters connect.
            if (pin.length() == 0)
                Toast.makeText(context, Utils.getTranslation("PleaseEnterthePinCode", prefs), Toast.LENGTH_LONG).show();
            else if (pin.length() < 6)
                Toast.makeText(context, Utils.getTranslation("PleaseenteravalidPinCode", prefs), Toast.LENGTH_LONG).show();
            else {
                // The status view and buttons are passed in so the manager can update the
                // connection state and handle ending the session.
                RescueLensManager.getInstance().connect( prefs.getString("lang",""),pin,connectionStatusView,connectionStatusButton,endSessionButton,this);
                showStreamLayout();
            }

        }
    }



    /**
     * Used when reattaching to a running session: any rendering is stopped first so the stream is
     * drawn into this activity's view.
     */
    void showStream() {
        RescueLensManager.videoSupport = videoSupportListener;
        mainLayout.setVisibility(View.GONE);
        streamLayout.setVisibility(View.VISIBLE);
        // Status text and button text saved by exitToMain are copied into the visible views. The
        // manager's handler is then pointed at these views so later updates land on this screen.
        if (RescueLensManager.getInstance().actionButton != null && RescueLensManager.getInstance().statusText != null) {
            connectionStatusView.setText( RescueLensManager.getInstance().statusText.getText() );
            connectionStatusButton.setText( RescueLensManager.getInstance().actionButton.getText() );
            connectionStatusButton.setOnClickListener( RescueLensManager.stopListener );
            RescueLensManager.getInstance().handler.statusText = connectionStatusView;
            RescueLensManager.getInstance().handler.actionButton = connectionStatusButton;
        }
        RescueLensManager.getInstance().streaming.stopRendering();
        RescueLensManager.getInstance().streaming.startRendering(streamView);
    }

    /**
     * Makes the same switch as showStream, for a freshly connected session, but starts rendering
     * without stopping any earlier rendering first.
     */
    void showStreamLayout() {
        RescueLensManager.videoSupport = videoSupportListener;
        mainLayout.setVisibility(View.GONE);
        streamLayout.setVisibility(View.VISIBLE);
        if (RescueLensManager.getInstance().actionButton != null && RescueLensManager.getInstance().statusText != null) {
            connectionStatusView.setText( RescueLensManager.getInstance().statusText.getText() );
            connectionStatusButton.setText( RescueLensManager.getInstance().actionButton.getText() );
            connectionStatusButton.setOnClickListener( RescueLensManager.stopListener );
            RescueLensManager.getInstance().handler.statusText = connectionStatusView;
            RescueLensManager.getInstance().handler.actionButton = connectionStatusButton;
        }
        RescueLensManager.getInstance().streaming.startRendering(streamView);
    }

    /**
     * Replaces this screen with a new instance of itself.
     */
    public void restartActivity() {

        startActivity(new Intent(this, VideoSupportActivity.class));
        finish();
    }

    protected void setupPinFields() {
        for ( int i = 0; i < pinFields.size(); i++ ) {
            final int next = i+1;
            final int previous = i-1;
            final int position = i;
            // Enter on any field starts submission. Backspace in an empty field moves focus to the
            // previous field and clears it, except in the first field.
            pinFields.get(i).setOnKeyListener((new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER){
                        checkConnectivityAndPermissions();
                        return true;
                    }
                    // Backspace on an empty field clears and focuses the previous one
                    else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL && pinFields.get(position).getText().toString().equals("") && previous >= 0) {
                        pinFields.get(previous).requestFocus();
                        pinFields.get(previous).setText("");
                        return true;
                    }
                    else
                        return false;
                }
            }));
            pinFields.get(i).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
                @Override
                public void afterTextChanged (Editable s) {
                    // Once a field holds exactly one character, focus moves on, so typing in field
                    // 0 focuses field 1; the last field keeps focus.
                    if ( s.length() == 1 && next < pinFields.size() )
                        pinFields.get(next).requestFocus();
                }
            });
        }

        submitButton.setOnClickListener( this::onSubmitClicked );
        endSessionButton.setOnClickListener( this::onEndSessionClicked );
    }

    /**
     * Stops any rendering, shows the PIN layout and starts a new session, so a later submitPin has
     * a session to use.
     */
    public void showPinScreen() {
        if(RescueLensManager.getInstance().streaming != null)
            RescueLensManager.getInstance().streaming.stopRendering();
        streamLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);

        RescueLensManager.getInstance().startSession();

    }

    private void setupListener(){
        this.videoSupportListener  = new IVideoSupport() {
            @Override
            public void play() {
                exitToMain();
            }
        };
    }

    /**
     * Disconnects and stops rendering, then stores in the manager copies of the status text and
     * button built on the application context. The last status thus outlives this activity and can
     * be shown by showStream later.
     */
    private void exitToMain(){
        RescueLensManager.getInstance().disconnect();
        if(RescueLensManager.getInstance().streaming != null)
            RescueLensManager.getInstance().streaming.stopRendering();
        TextView statusCopy = new TextView(getApplicationContext());
        statusCopy.setText(connectionStatusView.getText());
        RescueLensManager.getInstance().statusText = statusCopy;
        Button buttonCopy = new Button(getApplicationContext());
        buttonCopy.setText(connectionStatusButton.getText());
        RescueLensManager.getInstance().actionButton = buttonCopy;
        // MainActivity is started before this activity finishes.
        Intent intent = new Intent(this,MainActivity.class);
        startActivity(intent);
        this.finish();
    }

    private void onToolbarBackClicked(final View v){
        onBackPressed();
    }

    private void onSubmitClicked(final View v){
        checkConnectivityAndPermissions();
    }

    private void onEndSessionClicked(final View v){
        exitToMain();
    }

}
