package start;

import com.drarimex.McDonaldsDACH.App;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.Result;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;

import stubs.server.MediaNatives;
import stubs.server.PortalServer;
import stubs.server.SessionServer;

/**
 * The start command: starts the local replacement servers, then runs the app in Robolectric from its
 * launcher activity and reads commands (see Driver.run) from standard input.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The device's GL (GlHost) and the native side of the media-library stand-in (MediaNatives).
@Config(shadows = {GlHost.class, GlHost.Gles.class, MediaNatives.class, MediaNatives.Library.class,
        MediaNatives.Session.class}, instrumentedPackages = "com.mivilin.mediaclientlibjava")
public class Shell {
    @Test
    public void run() throws Exception {
        PortalServer server = PortalServer.start(Integer.getInteger("portal.port", 0));
        System.out.println("support-portal stand-in: " + server.remoteUrl());
        pointAppAt(server);
        // The session servers of the remote-support SDK (video support): these PINs open a session / have expired.
        String pins = System.getProperty("session.pins", "123456"), expired = System.getProperty("session.expiredPins", "999999");
        SessionServer sessions = SessionServer.start(0, Arrays.asList(pins.split(",")), Arrays.asList(expired.split(",")));
        sessions.pointSdkHere();
        System.out.println("session-server stand-in: " + sessions.apiHost() + " (PINs " + pins + "; expired " + expired + ")");
        Driver driver = new Driver(System.out);
        driver.launch();
        driver.settle(2000);
        driver.run(new BufferedReader(new InputStreamReader(System.in)));
        sessions.stop();
        server.stop();
    }

    /**
     * The settings that point the app at the support-portal stand-in: the RemoteAPI (remoteURL) and the hosts
     * the code names for single sign-on (ssoURL), the chat pages (chatURL) and the nice cancel call (niceURL).
     */
    public static void pointAppAt(PortalServer server) {
        App.instance.getPreferences().edit().putString("remoteURL", server.remoteUrl())
                .putString("ssoURL", server.baseUrl()).putString("chatURL", server.baseUrl() + "/web")
                .putString("niceURL", server.baseUrl()).commit();
    }

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Shell.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
