package start;

import com.drarimex.McDonaldsDACH.App;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.Result;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import stubs.server.PortalServer;

/**
 * The start command: starts the local replacement servers, then runs the app in Robolectric from its
 * launcher activity and reads commands (see Driver.run) from standard input.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Shell {
    @Test
    public void run() throws Exception {
        PortalServer server = PortalServer.start(Integer.getInteger("portal.port", 0));
        System.out.println("support-portal stand-in: " + server.remoteUrl());
        App.instance.getPreferences().edit().putString("remoteURL", server.remoteUrl()).commit();
        Driver driver = new Driver(System.out);
        driver.launch();
        driver.settle(2000);
        driver.run(new BufferedReader(new InputStreamReader(System.in)));
        server.stop();
    }

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Shell.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
