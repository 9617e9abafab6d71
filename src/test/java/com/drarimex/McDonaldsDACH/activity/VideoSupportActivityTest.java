package com.drarimex.McDonaldsDACH.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.pm.PackageManager;
import android.opengl.GLSurfaceView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.drarimex.McDonaldsDACH.PortalTestBase;
import com.drarimex.McDonaldsDACH.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import start.GlHost;
import stubs.server.MediaNatives;
import stubs.server.SessionServer;

/** Video support: a PIN session with camera streaming against the session-server stand-in. */
@Config(shadows = {GlHost.class, GlHost.Gles.class, MediaNatives.class, MediaNatives.Library.class,
        MediaNatives.Session.class}, instrumentedPackages = "com.mivilin.mediaclientlibjava")
public class VideoSupportActivityTest extends PortalTestBase {
    private static final String PIN = "123456", EXPIRED = "999999";
    private static SessionServer sessions;

    @BeforeClass
    public static void startSessionServer() throws Exception {
        sessions = SessionServer.start(0, List.of(PIN), List.of(EXPIRED));
        sessions.pointSdkHere();
    }

    @AfterClass
    public static void stopSessionServer() {
        sessions.stop();
    }

    @Test
    public void knownPinConnectsStreamsTheCameraAndEnds() {
        logInAsAnna();
        driver.open("VideoSupportActivity");
        List<String> status = new ArrayList<>();
        TextView statusView = driver.current().findViewById(R.id.tv_connection_status);
        statusView.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) {
                if (status.isEmpty() || !status.get(status.size() - 1).equals(s.toString())) status.add(s.toString());
            }
        });
        connectWith(PIN);
        driver.settle(3000);

        assertEquals(List.of("Connecting", "Connected"), status);
        GlHost video = GlHost.of(driver.current().findViewById(R.id.gl_surface_view));
        assertTrue(video.framesDrawn() > 0);
        assertEquals("640x480", video.frameSize());
        assertEquals(SessionServer.State.PICKED_UP, sessions.session(PIN).state);

        driver.tap("btn_end_session");
        assertTrue(driver.current() instanceof MainActivity);
        assertEquals(SessionServer.State.CLIENT_DISCONNECTED, sessions.session(PIN).state);
        assertTrue(sessions.session(PIN).received.contains("ClientDisconnecting"));
    }

    @Test
    public void wrongPinsGetTheCodesMessage() {
        logInAsAnna();
        driver.open("VideoSupportActivity");
        connectWith("123"); // incomplete: not sent
        connectWith("000000"); // unknown: invalid-PIN error code
        assertTrue(driver.current() instanceof VideoSupportActivity);
        connectWith(EXPIRED); // expired code
        assertEquals(List.of("Please enter a valid PIN code", "Please enter a valid PIN code",
                "Please enter a valid PIN code"), driver.toasts());
        List<String> sent = sessions.requests();
        assertTrue(sent.stream().noneMatch(r -> r.contains("\"PrivateCode\":\"123\"")));
        assertTrue(sent.stream().anyMatch(r -> r.contains("\"PrivateCode\":\"000000\"")));
        assertTrue(driver.current().findViewById(R.id.main_lt).isShown()); // the PIN screen again
    }

    /** The user enters the PIN, taps Connect and allows the microphone and the camera when asked. */
    private void connectWith(String pin) {
        for (int i = 0; i < 6; i++) driver.type("et_pin_" + (i + 1), i < pin.length() ? pin.substring(i, i + 1) : "");
        driver.tap("btn_submit");
        for (String permission : new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA})
            if (driver.current().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
                driver.answerPermissions(true);
        driver.settle(1500);
    }
}
