package com.mivilin.rescuesdk.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.mivilin.rescuesdk.api.RescueSDK;
import com.mivilin.rescuesdk.api.chat.ChatClient;
import com.mivilin.rescuesdk.api.chat.event.ChatConnectedEvent;
import com.mivilin.rescuesdk.api.chat.event.ChatDisconnectedEvent;
import com.mivilin.rescuesdk.api.chat.event.LocalChatMessageEvent;
import com.mivilin.rescuesdk.api.chat.event.RemoteChatMessageEvent;
import com.mivilin.rescuesdk.api.chat.event.TechnicianTypingEvent;
import com.mivilin.rescuesdk.api.chat.event.TechnicianTypingStoppedEvent;
import com.mivilin.rescuesdk.api.chat.event.UrlMessageEvent;
import com.mivilin.rescuesdk.api.event.Event;
import com.mivilin.rescuesdk.api.eventbus.Subscribe;
import com.mivilin.rescuesdk.api.session.Session;
import com.mivilin.rescuesdk.api.session.SessionFactory;
import com.mivilin.rescuesdk.api.session.config.SessionConfig;
import com.mivilin.rescuesdk.api.session.event.ApiKeyAndPackageNameNotFromTheSameCompanyEvent;
import com.mivilin.rescuesdk.api.session.event.ApiKeyDisabledEvent;
import com.mivilin.rescuesdk.api.session.event.ApiKeyDoesNotExistEvent;
import com.mivilin.rescuesdk.api.session.event.ApiKeyMissingEvent;
import com.mivilin.rescuesdk.api.session.event.ChannelAndApiKeyNotFromTheSameCompanyEvent;
import com.mivilin.rescuesdk.api.session.event.ConnectedEvent;
import com.mivilin.rescuesdk.api.session.event.DisconnectedEvent;
import com.mivilin.rescuesdk.api.session.event.NetworkErrorEvent;
import com.mivilin.rescuesdk.api.session.event.NoSuchChannelEvent;
import com.mivilin.rescuesdk.api.session.event.NoSuchCompanyEvent;
import com.mivilin.rescuesdk.api.session.event.NoTechnicianAvailableEvent;
import com.mivilin.rescuesdk.api.session.event.NoTechnicianLicenseEvent;
import com.mivilin.rescuesdk.api.session.event.ReconnectingEvent;
import com.mivilin.rescuesdk.api.session.event.SessionClosedByTechEvent;
import com.mivilin.rescuesdk.api.session.event.SessionClosedByUserEvent;
import com.mivilin.rescuesdk.api.session.event.SessionHoldEvent;
import com.mivilin.rescuesdk.api.session.event.SessionTransferEvent;
import com.mivilin.rescuesdk.api.session.event.TechConsoleClosedEvent;
import com.mivilin.rescuesdk.api.session.event.TechConsoleConnectionLostEvent;
import com.mivilin.rescuesdk.api.session.event.UnsupportedVersionEvent;
import com.mivilin.rescuesdk.api.session.event.WaitingForTechnicianEvent;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import start.Driver;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.server.ChannelSessions;
import stubs.server.GatewayServer;
import stubs.server.SessionServer;

/**
 * Sessions by channel over the gateway path, chat and the technician's actions, as an app that
 * bundles the SDK uses them, against the session-server and gateway stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GatewaySessionTest {
    private static final String COMPANY = "4711";
    private static final String CHANNEL = "Support";
    private static final String CHANNEL_ID = "17";
    private static final String API_KEY = "api-key";
    private static final long WAIT = 10_000;

    private static SessionServer server;
    private static GatewayServer gateway;
    private static ChannelSessions channels;

    private final List<Event> events = Collections.synchronizedList(new ArrayList<>());
    private Session session;

    @BeforeClass
    public static void startServers() throws Exception {
        gateway = GatewayServer.start(0);
        channels = new ChannelSessions(gateway);
        server = SessionServer.start(0, Collections.emptyList(), Collections.emptyList());
        server.serveChannels(channels);
        server.pointSdkHere();
        System.setProperty(ServerSetting.GATEWAY_PORT, String.valueOf(gateway.port()));
    }

    @AfterClass
    public static void stopServers() {
        server.stop();
        gateway.close();
        System.clearProperty(ServerSetting.HOST);
        System.clearProperty(ServerSetting.CERTIFICATE);
        System.clearProperty(ServerSetting.GATEWAY_PORT);
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // What the host does at install and on bindService (the SDK binds its manifest service).
        Driver.installServicesAndPermissions();
        RescueSDK.initializeLifecycleReporter(app);
        channels.apiKey(API_KEY, COMPANY, app.getPackageName());
        channels.channel(COMPANY, CHANNEL_ID, CHANNEL);
    }

    @After
    public void tearDown() throws InterruptedException {
        if (session != null) {
            session.disconnect();
            idle();
        }
    }

    @Subscribe
    public void onEvent(Event event) {
        events.add(event);
    }

    @Test
    public void channelSessionConnectsOverTheGateway() throws Exception {
        GatewayServer.Console console = connect(SessionConfig.createWithChannelNameAndCompanyId(CHANNEL, COMPANY));
        List<String> logon = console.logon();
        assertEquals("RESCUE CTRL " + console.sessionId(), logon.get(0));
        assertTrue(logon.contains("LOGON") && logon.contains("-NICK:Customer") && logon.contains("-DONE"));
        assertTrue(console.awaitControl("TIMEOUT 604800"::equals, WAIT));
        assertTrue(console.awaitControl("PING"::equals, WAIT)); // answered PONG

        assertTrue(console.openChat("Tom Technician", WAIT));
        assertEquals("Tom Technician", await(ConnectedEvent.class).getTechnician().getName());
        assertNotNull(console.awaitChat(m -> m.startsWith("LOGINASADMINREPLY:7:0"), WAIT));
        assertTrue(console.chatReceived().get(0).startsWith("CHATPERM:-1"));
    }

    @Test
    public void chatGoesBothWays() throws Exception {
        GatewayServer.Console console = connect(SessionConfig.createWithChannelId(CHANNEL_ID));
        assertTrue(console.openChat("Tom Technician", WAIT));
        console.enableChat();
        ChatClient chat = await(ChatConnectedEvent.class).getChatClient();

        chat.sendMessage("My screen is black");
        assertEquals("My screen is black", await(LocalChatMessageEvent.class).getMessage());
        assertNotNull(console.awaitChat("MSG:18\nMy screen is black"::equals, WAIT));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the device has been up a while
        chat.sendTyping();
        chat.sendTyping(); // within 2 s: not sent again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        chat.sendTyping();

        console.typing();
        await(TechnicianTypingEvent.class);
        console.say("Try the power button");
        assertEquals("Try the power button", await(RemoteChatMessageEvent.class).getMessage());
        console.sendUrl("https://help.example/reset");
        assertEquals("https://help.example/reset", await(UrlMessageEvent.class).getUrl().toString());
        await(TechnicianTypingStoppedEvent.class);
        assertEquals(2, count(console.chatReceived(), "TYPING:0\n"));

        console.disableChat();
        await(ChatDisconnectedEvent.class);
        idle();
        try {
            chat.sendMessage("anyone?");
            fail("a closed chat sends nothing");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void technicianActionsReachTheCaller() throws Exception {
        GatewayServer.Console console = connect(SessionConfig.createWithChannelNameAndCompanyId(CHANNEL, COMPANY));
        assertTrue(console.openChat("Tom Technician", WAIT));
        await(ConnectedEvent.class);
        console.hold();
        await(SessionHoldEvent.class);
        console.transfer();
        await(SessionTransferEvent.class);
        console.closeConsole();
        await(TechConsoleClosedEvent.class);
        console.dropChat(); // the console went away after closing: no loss
        await(ChatDisconnectedEvent.class);

        events.clear();
        assertTrue(console.openChat("Tom Technician", WAIT));
        await(ConnectedEvent.class);
        console.dropChat(); // unannounced
        await(TechConsoleConnectionLostEvent.class);

        assertTrue(console.openChat("Tom Technician", WAIT));
        await(ConnectedEvent.class);
        console.quit();
        await(SessionClosedByTechEvent.class);
        await(DisconnectedEvent.class);
        assertTrue(console.awaitControl("QUIT"::equals, WAIT));
    }

    @Test
    public void disconnectSendsQuit() throws Exception {
        GatewayServer.Console console = connect(SessionConfig.createWithChannelNameAndCompanyId(CHANNEL, COMPANY));
        assertTrue(console.openChat("Tom Technician", WAIT));
        await(ConnectedEvent.class);
        assertNotNull(console.awaitChat(m -> m.startsWith("LOGINASADMINREPLY"), WAIT));
        for (int i = 0; i < 10; i++) {
            idle(); // the SDK learns the chat channel is ready right after its last greeting
        }

        session.disconnect();
        await(SessionClosedByUserEvent.class);
        await(DisconnectedEvent.class);
        assertNotNull(console.awaitChat("QUIT\n"::equals, WAIT));
        assertTrue(console.awaitControl("REBOOT:0"::equals, WAIT));
        assertTrue(console.awaitControl("QUIT"::equals, WAIT));
        assertTrue(events.stream().noneMatch(e -> e instanceof TechConsoleConnectionLostEvent));
    }

    @Test
    public void sessionConnectsAgainAfterDisconnect() throws Exception {
        SessionConfig config = SessionConfig.createWithChannelNameAndCompanyId(CHANNEL, COMPANY);
        connect(config);
        session.disconnect();
        await(DisconnectedEvent.class);

        events.clear();
        session.connect(config);
        await(WaitingForTechnicianEvent.class);
    }

    @Test
    public void gatewayFailuresAreTypedErrors() throws Exception {
        gateway.refuseNext("GWFULL");
        startSession(SessionConfig.createWithChannelNameAndCompanyId(CHANNEL, COMPANY));
        assertTrue(await(NetworkErrorEvent.class).getCause() instanceof SessionTimeoutException);

        gateway.refuseNext("DBERROR");
        startSession(SessionConfig.createWithChannelNameAndCompanyId(CHANNEL, COMPANY));
        assertTrue(await(NetworkErrorEvent.class).getCause() instanceof SessionRecord);
    }

    @Test
    public void lostControlConnectionReconnects() throws Exception {
        GatewayServer.Console console = connect(SessionConfig.createWithChannelNameAndCompanyId(CHANNEL, COMPANY));
        console.dropControl();
        await(ReconnectingEvent.class);
        await(WaitingForTechnicianEvent.class); // logged on again after the retry delay
        assertEquals(2, console.logons());
        assertTrue(console.openChat("Tom Technician", WAIT));
        await(ConnectedEvent.class);
    }

    @Test
    public void serverErrorsReachTheCallerAsTheirEvents() throws Exception {
        startSession(SessionConfig.createWithChannelNameAndCompanyId("Sales", COMPANY));
        await(NoSuchChannelEvent.class);
        startSession(SessionConfig.createWithChannelId("99"));
        await(NoSuchChannelEvent.class);
        startSession(SessionConfig.createWithChannelNameAndCompanyId(CHANNEL, "0815"));
        await(NoSuchCompanyEvent.class);

        channels.channel("other", "23", "Elsewhere");
        startSession(SessionConfig.createWithChannelId("23"));
        await(ChannelAndApiKeyNotFromTheSameCompanyEvent.class);

        ChannelSessions.Channel busy = channels.channel(COMPANY, "18", "Busy");
        busy.technicians = 0;
        startSession(SessionConfig.createWithChannelId("18"));
        assertEquals("Nobody is online on channel Busy", await(NoTechnicianAvailableEvent.class).getDetails());

        channels.company(COMPANY).licensed = false;
        startSession(SessionConfig.createWithChannelId(CHANNEL_ID));
        await(NoTechnicianLicenseEvent.class);
        channels.company(COMPANY).licensed = true;

        channels.setOldestSupportedVersion("9.0");
        startSession(SessionConfig.createWithChannelId(CHANNEL_ID));
        await(UnsupportedVersionEvent.class);
        channels.setOldestSupportedVersion("3.0.0");

        Application app = RuntimeEnvironment.getApplication();
        channels.apiKey(API_KEY, COMPANY, "com.example.other");
        startSession(SessionConfig.createWithChannelId(CHANNEL_ID));
        await(ApiKeyAndPackageNameNotFromTheSameCompanyEvent.class);
        channels.apiKey(API_KEY, COMPANY, app.getPackageName()).enabled = false;
        startSession(SessionConfig.createWithChannelId(CHANNEL_ID));
        await(ApiKeyDisabledEvent.class);
        startSession(SessionConfig.createWithChannelId(CHANNEL_ID), "unknown-key");
        await(ApiKeyDoesNotExistEvent.class);
        startSession(SessionConfig.createWithChannelId(CHANNEL_ID), " ");
        await(ApiKeyMissingEvent.class);
    }

    /** Creates a session, connects it and waits until the gateway stand-in has it waiting. */
    private GatewayServer.Console connect(SessionConfig config) throws Exception {
        startSession(config);
        await(WaitingForTechnicianEvent.class);
        GatewayServer.Console console = gateway.console(channels.last().sessionId);
        assertTrue(console.awaitLogon(WAIT));
        return console;
    }

    private void startSession(SessionConfig config) throws Exception {
        startSession(config, API_KEY);
    }

    private void startSession(SessionConfig config, String apiKey) throws Exception {
        events.clear();
        session = null;
        SessionFactory factory = SessionFactory.newInstance();
        factory.create(RuntimeEnvironment.getApplication(), apiKey, created -> session = created);
        for (int i = 0; i < 400 && session == null; i++) {
            idle();
        }
        assertNotNull(session);
        session.getEventBus().add(this);
        session.connect(config);
    }

    private <T extends Event> T await(Class<T> type) throws InterruptedException {
        long end = System.currentTimeMillis() + WAIT;
        while (System.currentTimeMillis() < end) {
            idle();
            synchronized (events) {
                for (Event e : events) {
                    if (type.isInstance(e)) {
                        events.remove(e);
                        return type.cast(e);
                    }
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " among " + events);
    }

    private static int count(List<String> frames, String frame) {
        int n = 0;
        for (String f : frames) {
            if (f.equals(frame)) {
                n++;
            }
        }
        return n;
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
