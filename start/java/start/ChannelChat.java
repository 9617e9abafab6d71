package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.mivilin.rescuesdk.api.RescueSDK;
import com.mivilin.rescuesdk.api.chat.ChatClient;
import com.mivilin.rescuesdk.api.chat.event.ChatConnectedEvent;
import com.mivilin.rescuesdk.api.chat.event.ChatDisconnectedEvent;
import com.mivilin.rescuesdk.api.chat.event.LocalChatMessageEvent;
import com.mivilin.rescuesdk.api.chat.event.RemoteChatMessageEvent;
import com.mivilin.rescuesdk.api.chat.event.UrlMessageEvent;
import com.mivilin.rescuesdk.api.event.Event;
import com.mivilin.rescuesdk.api.eventbus.Subscribe;
import com.mivilin.rescuesdk.api.session.Session;
import com.mivilin.rescuesdk.api.session.SessionFactory;
import com.mivilin.rescuesdk.api.session.config.SessionConfig;
import com.mivilin.rescuesdk.api.session.event.ConnectedEvent;
import com.mivilin.rescuesdk.api.session.event.DisconnectedEvent;
import com.mivilin.rescuesdk.api.session.event.WaitingForTechnicianEvent;
import com.mivilin.rescuesdk.api.session.event.WebsiteErrorEvent;
import com.mivilin.rescuesdk.internal.ServerSetting;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.concurrent.LinkedBlockingQueue;

import stubs.server.ChannelSessions;
import stubs.server.GatewayServer;
import stubs.server.SessionServer;

/**
 * The bundled remote-support SDK's example (`./start.sh chat <channel name> <company id>`): an app's session by
 * channel name and company on the session-server and gateway stand-ins, whose console's technician opens the chat.
 * Each line read from standard input goes out as a chat message, a line `tech <text>` is the technician's (see
 * technician), `quit` disconnects; every event the session reports is printed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChannelChat {
    private static final String COMPANY = "4711", CHANNEL = "Support", API_KEY = "example-key";
    private final LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
    private volatile ChatClient chat;
    private volatile boolean waiting, ended;

    @Test
    public void run() throws Exception {
        GatewayServer gateway = GatewayServer.start(0);
        ChannelSessions channels = new ChannelSessions(gateway);
        Application app = RuntimeEnvironment.getApplication();
        channels.apiKey(API_KEY, COMPANY, app.getPackageName());
        channels.channel(COMPANY, "17", CHANNEL);
        SessionServer server = SessionServer.start(0, Collections.emptyList(), Collections.emptyList());
        server.serveChannels(channels);
        server.pointSdkHere();
        System.setProperty(ServerSetting.GATEWAY_PORT, String.valueOf(gateway.port()));
        System.out.println("session-server stand-in: " + server.apiHost() + ", gateway stand-in: localhost:" + gateway.port()
                + " (company " + COMPANY + ", channel " + CHANNEL + ")");
        new Thread(this::readLines, "stdin").start();

        // The caller's part, as an app does it.
        Driver.installServicesAndPermissions();
        RescueSDK.initializeLifecycleReporter(app);
        Session[] session = new Session[1];
        SessionFactory.newInstance().create(app, API_KEY, created -> session[0] = created);
        while (session[0] == null) idle();
        session[0].getEventBus().add(this);
        session[0].connect(SessionConfig.createWithChannelNameAndCompanyId(System.getProperty("chat.channel"),
                System.getProperty("chat.company")));

        GatewayServer.Console console = null;
        while (!ended) {
            idle();
            if (waiting && console == null) { // the technician takes the session and opens the chat
                console = gateway.console(channels.last().sessionId);
                console.openChat("Tom Technician", 10_000);
                console.enableChat();
            }
            String line = lines.peek();
            if (line == null || chat == null && !line.equals("quit")) continue; // typed lines wait for the chat
            lines.remove();
            if (line.equals("quit")) break;
            if (line.startsWith("tech ")) technician(console, line.substring(5));
            else chat.sendMessage(line);
        }
        if (!ended) session[0].disconnect();
        for (int i = 0; i < 200 && !ended; i++) idle();
        server.stop();
        gateway.close();
    }

    /** `tech <text>`: the technician types and says it; `/url <url>`, `/hold`, `/transfer`, `/close`, `/quit`: his actions. */
    private static void technician(GatewayServer.Console console, String text) throws IOException {
        if (text.startsWith("/url ")) console.sendUrl(text.substring(5));
        else if (text.equals("/hold")) console.hold();
        else if (text.equals("/transfer")) console.transfer();
        else if (text.equals("/close")) console.closeConsole();
        else if (text.equals("/quit")) console.quit();
        else {
            console.typing();
            console.say(text);
        }
    }

    @Subscribe
    public void onEvent(Event event) {
        String detail = "";
        if (event instanceof RemoteChatMessageEvent) detail = ": " + ((RemoteChatMessageEvent) event).getMessage();
        if (event instanceof LocalChatMessageEvent) detail = ": " + ((LocalChatMessageEvent) event).getMessage();
        if (event instanceof UrlMessageEvent) detail = ": " + ((UrlMessageEvent) event).getUrl();
        if (event instanceof ConnectedEvent) detail = ": " + ((ConnectedEvent) event).getTechnician().getName();
        System.out.println("event: " + event.getClass().getSimpleName() + detail);
        if (event instanceof ChatConnectedEvent) chat = ((ChatConnectedEvent) event).getChatClient();
        if (event instanceof ChatDisconnectedEvent) chat = null;
        waiting |= event instanceof WaitingForTechnicianEvent;
        ended |= event instanceof DisconnectedEvent || event instanceof WebsiteErrorEvent;
    }

    private void readLines() {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
            for (String line; (line = in.readLine()) != null; ) lines.add(line);
        } catch (IOException ignored) {
        }
        lines.add("quit");
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void main(String[] args) {
        System.setProperty("chat.channel", args.length > 0 ? args[0] : CHANNEL);
        System.setProperty("chat.company", args.length > 1 ? args[1] : COMPANY);
        Result result = JUnitCore.runClasses(ChannelChat.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
