package com.mivilin.rescuesdk.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.google.flatbuffers.FlatBufferBuilder;
import com.mivilin.rescuesdk.api.RescueSDK;
import com.mivilin.rescuesdk.api.event.Event;
import com.mivilin.rescuesdk.api.eventbus.Subscribe;
import com.mivilin.rescuesdk.api.ext.AudioStreamingExtension;
import com.mivilin.rescuesdk.api.ext.CameraStreamView;
import com.mivilin.rescuesdk.api.ext.CameraStreamingExtension;
import com.mivilin.rescuesdk.api.session.Session;
import com.mivilin.rescuesdk.api.session.SessionFactory;
import com.mivilin.rescuesdk.api.session.config.SessionConfig;
import com.mivilin.rescuesdk.api.session.event.ConnectedEvent;
import com.mivilin.rescuesdk.api.session.event.ReconnectingEvent;
import com.mivilin.rescuesdk.api.session.event.WaitingForTechnicianEvent;
import com.mivilin.rescuesdk.api.streaming.StreamingClient;
import com.mivilin.rescuesdk.api.streaming.audio.event.AudioStreamingAvailableEvent;
import com.mivilin.rescuesdk.api.streaming.audio.event.RecordingMutedEvent;
import com.mivilin.rescuesdk.api.streaming.audio.event.RecordingUnmutedEvent;
import com.mivilin.rescuesdk.api.streaming.camera.event.CameraStreamingFrozenEvent;
import com.mivilin.rescuesdk.api.streaming.camera.event.CameraStreamingPausedEvent;
import com.mivilin.rescuesdk.api.streaming.camera.event.CameraStreamingResumedEvent;
import com.mivilin.rescuesdk.api.streaming.camera.event.CameraStreamingStartedEvent;
import com.mivilin.rescuesdk.api.streaming.camera.event.CameraStreamingStoppedEvent;
import com.mivilin.rescuesdk.api.streaming.camera.event.CameraStreamingUnfrozenEvent;
import com.mivilin.rescuesdk.api.streaming.camera.event.FlashlightAvailableEvent;
import com.mivilin.rescuesdk.api.streaming.camera.event.FlashlightTurnedOffEvent;
import com.mivilin.rescuesdk.api.streaming.camera.event.FlashlightTurnedOnEvent;
import com.mivilin.rescuesdk.internal.ServerSetting;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.webrtc_lmi.c_2;

import start.Driver;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import belsaTro.Acknowledgement;
import belsaTro.ClientConnectAccepted;
import belsaTro.Drawing;
import belsaTro.DrawingCompleted;
import belsaTro.DrawingTransformation;
import belsaTro.DrawingUpdated;
import belsaTro.DrawingsErased;
import belsaTro.DrawingsMoved;
import belsaTro.FreezeVideoStream;
import belsaTro.Line;
import belsaTro.Mat;
import belsaTro.MediaMessage;
import belsaTro.Message;
import belsaTro.Participant;
import belsaTro.Payload;
import belsaTro.Point;
import belsaTro.Rect;
import belsaTro.Shape;
import belsaTro.TakeOffTechnicalHold;
import belsaTro.UnfreezeVideoStream;
import stubs.server.ChannelSessions;
import stubs.server.GatewayServer;
import stubs.server.MediaNatives;
import stubs.server.RemoteControlConsole;
import stubs.server.SessionServer;

/**
 * The camera and audio streaming extensions during a video session, as an app that bundles the SDK uses them,
 * against the session-server stand-in and the media and camera stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.mivilin.mediaclientlibjava",
        shadows = {MediaNatives.class, MediaNatives.Library.class, MediaNatives.Session.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StreamingExtensionsTest {
    private static final String PIN = "314159";
    private static final long WAIT = 10_000;

    private static final String API_KEY = "api-key";
    private static final String COMPANY = "4711";
    private static final String CHANNEL = "Video";
    private static final String CHANNEL_ID = "23";

    private static SessionServer server;
    private static GatewayServer gateway;
    private static ChannelSessions channels;

    private final List<Event> events = Collections.synchronizedList(new ArrayList<>());
    private Session session;
    private Activity activity;

    @BeforeClass
    public static void startServers() throws Exception {
        gateway = GatewayServer.start(0);
        channels = new ChannelSessions(gateway);
        server = SessionServer.start(0, Collections.singletonList(PIN), Collections.emptyList());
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

    @Subscribe
    public void onEvent(Event event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // What the host does at install and on bindService (the SDK binds its manifest service).
        Driver.installServicesAndPermissions();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        RescueSDK.initializeLifecycleReporter(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get(); // the app's screen is in front

        SessionFactory factory = SessionFactory.newInstance();
        factory.useExtension(CameraStreamingExtension.class);
        factory.useExtension(AudioStreamingExtension.class);
        channels.apiKey(API_KEY, COMPANY, app.getPackageName());
        channels.channel(COMPANY, CHANNEL_ID, CHANNEL);
        factory.create(app, API_KEY, created -> session = created);
        waitFor(() -> session != null);
        session.getEventBus().add(this);
    }

    /** A video session by PIN code (the websocket path) whose technician has joined: the camera streams. */
    private void startVideoSession() throws Exception {
        session.connect(SessionConfig.createWithPinCode(PIN));
        await(ConnectedEvent.class);
        await(CameraStreamingStoppedEvent.class); // stopped while waiting for the technician
        events.clear();
        server.send(PIN, Payload.asPayload(new TakeOffTechnicalHold.Builder())); // the technician joins
        await(CameraStreamingStartedEvent.class);
    }

    @After
    public void tearDown() throws InterruptedException {
        if (session != null) {
            session.disconnect();
            idle();
        }
    }

    @Test
    public void pauseResumeAndStopReachTheCaller() throws Exception {
        // A channel session over the gateway; the technician's console opens the camera stream (REMCTRL).
        session.connect(SessionConfig.createWithChannelNameAndCompanyId(CHANNEL, COMPANY));
        await(WaitingForTechnicianEvent.class);
        GatewayServer.Console console = gateway.console(channels.last().sessionId);
        assertTrue(console.awaitLogon(WAIT));
        RemoteControlConsole stream = console.openRemoteControl(WAIT);
        assertNotNull(stream);
        assertTrue(stream.request("MEDIA_STREAM", Arrays.asList("ADVANCED_WHITEBOARD", "FREEZE_MEDIA_STREAM"), WAIT));
        StreamingClient client = await(CameraStreamingStartedEvent.class).getStreamingClient();
        assertTrue(stream.await(() -> stream.texts().stream().anyMatch(t -> t.contains("\"video\":true")), WAIT));
        idle();

        client.pause();
        await(CameraStreamingPausedEvent.class);
        assertTrue(stream.await(() -> stream.received().contains(133), WAIT)); // told to the technician

        client.resume();
        await(CameraStreamingResumedEvent.class);
        assertTrue(stream.await(() -> stream.received().contains(134), WAIT));

        client.stop();
        await(CameraStreamingStoppedEvent.class);
        assertTrue(stream.await(stream::isClosed, WAIT));
        assertEquals(1, count(CameraStreamingStartedEvent.class));
    }

    @Test
    public void stopEndsThePinSessionsStream() throws Exception {
        startVideoSession();
        assertTrue(awaitSending("\"video\":true"));
        StreamingClient client = await(CameraStreamingStartedEvent.class).getStreamingClient();

        client.stop();
        await(CameraStreamingStoppedEvent.class);
        assertTrue(awaitSending("\"video\":false"));
    }

    @Test
    public void holdFollowedAtOnceByJoinStreamsEveryTime() throws Exception {
        startVideoSession();
        for (int i = 1; i <= 5; i++) {
            server.send(PIN, Payload.asPayload(new ClientConnectAccepted.Builder())); // on hold: waiting again
            server.send(PIN, Payload.asPayload(new TakeOffTechnicalHold.Builder())); // the technician joins
            awaitNext(CameraStreamingStartedEvent.class, i);
            Thread.sleep(500); // a stop racing the join comes within this
            assertEquals(i, count(CameraStreamingStoppedEvent.class));
            assertTrue(awaitSending("\"video\":true"));
        }
    }

    @Test
    public void repeatedAcknowledgementKeepsTheConnection() throws Exception {
        startVideoSession();
        Thread.sleep(500);
        idle();
        server.send(PIN, Payload.asPayload(new Acknowledgement.Builder().sequenceId(1)));
        Thread.sleep(1000);
        idle();
        assertEquals(0, count(ReconnectingEvent.class));
    }

    @Test
    public void technicianFreezesAndUnfreezesTheStream() throws Exception {
        startVideoSession();
        assertTrue(awaitSending("\"video\":true"));
        toDevice(Payload.asPayload(new FreezeVideoStream.Builder()));
        await(CameraStreamingFrozenEvent.class);
        assertTrue(awaitSending("\"video\":false"));
        assertTrue(awaitEndpointMessage("VideoStreamFrozen"));

        toDevice(Payload.asPayload(new UnfreezeVideoStream.Builder()));
        await(CameraStreamingUnfrozenEvent.class);
        assertTrue(awaitSending("\"video\":true"));
        assertTrue(awaitEndpointMessage("VideoStreamUnfrozen"));
    }

    @Test
    public void technicianDrawsMovesAndErasesARectangle() throws Exception {
        startVideoSession();
        CameraStreamView view = new CameraStreamView(activity);
        activity.setContentView(view);
        idle();
        session.getExtension(CameraStreamingExtension.class).startRendering(view);
        idle();

        // A blue rectangle with a red outline over the middle half of the view (-1..1 spans it).
        toDevice(Payload.asPayload(new DrawingCompleted.Builder().drawingId(7).drawing(new Drawing.Builder()
                .shape(Shape.asShape(new Rect.Builder().topLeft(new Point.Builder().x(-0.5f).y(-0.5f))
                        .bottomRight(new Point.Builder().x(0.5f).y(0.5f))))
                .brushColor(0xFF0000FF).fillColor(0x0000FFFF).brushWidth(2f))));
        assertTrue(waitFor(() -> pixel(view, 0.5f, 0.5f) == Color.BLUE));
        assertEquals(Color.TRANSPARENT, pixel(view, 0.1f, 0.5f));

        // Moved to the left by a quarter of the view.
        toDevice(Payload.asPayload(new DrawingsMoved.Builder().transformations(new DrawingTransformation.Builder[]{
                new DrawingTransformation.Builder().drawingId(7).transformation(
                        new Mat.Builder().a11(1).a22(1).tx(-0.5f))})));
        assertTrue(waitFor(() -> pixel(view, 0.7f, 0.5f) == Color.TRANSPARENT));
        assertEquals(Color.BLUE, pixel(view, 0.2f, 0.5f));

        toDevice(Payload.asPayload(new DrawingsErased.Builder().drawingIds(new int[]{7})));
        assertTrue(waitFor(() -> pixel(view, 0.2f, 0.5f) == Color.TRANSPARENT));
    }

    @Test
    public void technicianDrawsAndErasesALine() throws Exception {
        startVideoSession();
        CameraStreamView view = new CameraStreamView(activity);
        activity.setContentView(view);
        idle();
        session.getExtension(CameraStreamingExtension.class).startRendering(view);
        idle();

        // Drawn from the left to the middle (still being drawn), then finished to the right.
        toDevice(Payload.asPayload(new DrawingUpdated.Builder().drawingId(9).drawing(line(-0.5f, 0, 0, 0))));
        assertTrue(waitFor(() -> pixel(view, 0.4f, 0.5f) == Color.RED));
        assertEquals(Color.TRANSPARENT, pixel(view, 0.6f, 0.5f));
        toDevice(Payload.asPayload(new DrawingCompleted.Builder().drawingId(9).drawing(line(-0.5f, 0, 0, 0, 0.5f, 0))));
        assertTrue(waitFor(() -> pixel(view, 0.6f, 0.5f) == Color.RED));

        toDevice(Payload.asPayload(new DrawingsErased.Builder().drawingIds(new int[]{9})));
        assertTrue(waitFor(() -> pixel(view, 0.4f, 0.5f) == Color.TRANSPARENT));
        assertEquals(Color.TRANSPARENT, pixel(view, 0.6f, 0.5f));
    }

    private static Drawing.Builder line(float... xy) {
        Point.Builder[] points = new Point.Builder[xy.length / 2];
        for (int i = 0; i < points.length; i++) points[i] = new Point.Builder().x(xy[2 * i]).y(xy[2 * i + 1]);
        return new Drawing.Builder().shape(Shape.asShape(new Line.Builder().points(points)));
    }

    @Test
    public void flashTurnsOnAndOff() throws Exception {
        startVideoSession();
        await(FlashlightAvailableEvent.class);
        CameraStreamingExtension camera = session.getExtension(CameraStreamingExtension.class);

        camera.flashOn();
        await(FlashlightTurnedOnEvent.class);
        assertTrue(c_2.isTorchLit());

        camera.flashOff();
        await(FlashlightTurnedOffEvent.class);
        assertFalse(c_2.isTorchLit());
    }

    @Test
    public void recordingMutesAndUnmutes() throws Exception {
        startVideoSession();
        await(AudioStreamingAvailableEvent.class);
        await(RecordingUnmutedEvent.class);
        assertTrue(awaitSending("\"audio\":true"));
        AudioStreamingExtension audio = session.getExtension(AudioStreamingExtension.class);

        audio.muteRecording();
        await(RecordingMutedEvent.class);
        assertTrue(awaitSending("\"audio\":false"));

        audio.unmuteRecording();
        waitFor(() -> count(RecordingUnmutedEvent.class) == 2);
        assertEquals(2, count(RecordingUnmutedEvent.class));
        assertTrue(awaitSending("\"audio\":true"));
    }

    @Test
    public void droppedConnectionReconnects() throws Exception {
        startVideoSession();
        int connected = count(ConnectedEvent.class);
        server.drop(PIN);
        await(ReconnectingEvent.class);
        assertTrue(waitFor(() -> count(ConnectedEvent.class) > connected, 20_000));
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("<- ClientReconnecting")));
        assertEquals(SessionServer.State.PICKED_UP, server.session(PIN).state);
        awaitNext(CameraStreamingStartedEvent.class, 1); // the stream goes on
    }

    // ---- the technician's console and the caller's waiting ------------------------------------

    /** The console sends a message over the media session's data channel (an endpoint message). */
    private static void toDevice(Payload payload) throws Exception {
        FlatBufferBuilder fbb = new FlatBufferBuilder(64);
        Message.finishMessageBuffer(fbb, new Message.Builder()
                .from(new Participant.Builder().id("console").name("Tom").type((byte) 2))
                .to(new Participant.Builder().id("device").name("device").type((byte) 1))
                .payload(payload).build(fbb));
        String json = "{\"endpointMessage\":\"" + Base64.getEncoder().encodeToString(fbb.sizedByteArray()) + "\"}";
        server.send(PIN, Payload.asPayload(new MediaMessage.Builder().content(json)));
    }

    /** Whether the console is told (a media message) that the device's sending changed to this. */
    private static boolean awaitSending(String state) throws InterruptedException {
        return waitFor(() -> lastSending().contains(state));
    }

    private static String lastSending() {
        String last = "";
        for (String r : server.requests()) {
            if (r.contains(" media: {\"sending\"")) last = r;
        }
        return last;
    }

    /** Whether the device told the console this payload over the data channel. */
    private static boolean awaitEndpointMessage(String payloadName) throws InterruptedException {
        return waitFor(() -> server.requests().stream().filter(r -> r.contains(" media: {\"endpointMessage\""))
                .map(r -> r.substring(r.indexOf("\"endpointMessage\":\"") + 19, r.lastIndexOf('"')))
                .map(b -> Message.getRootAsMessage(ByteBuffer.wrap(Base64.getDecoder().decode(b))))
                .anyMatch(m -> Payload.names[m.payloadType()].equals(payloadName)));
    }

    private <T extends Event> T await(Class<T> type) throws InterruptedException {
        return awaitNext(type, 0);
    }

    /** The event of this type that follows the first {@code seen} ones. */
    private <T extends Event> T awaitNext(Class<T> type, int seen) throws InterruptedException {
        waitFor(() -> count(type) > seen);
        synchronized (events) {
            List<Event> of = new ArrayList<>();
            for (Event e : events) {
                if (type.isInstance(e)) of.add(e);
            }
            if (of.size() > seen) return type.cast(of.get(seen));
        }
        fail("no " + type.getSimpleName() + " after " + seen + " in " + events);
        return null;
    }

    private int count(Class<? extends Event> type) {
        synchronized (events) {
            return (int) events.stream().filter(type::isInstance).count();
        }
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return waitFor(condition, WAIT);
    }

    private static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            idle();
        }
        return true;
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the user sees of the drawing overlay at (x, y), as fractions of its width and height. */
    private static int pixel(CameraStreamView view, float x, float y) {
        View overlay = view.findViewById(res.Ids.whiteBoardCanvas);
        Bitmap bitmap = Bitmap.createBitmap(overlay.getWidth(), overlay.getHeight(), Bitmap.Config.ARGB_8888);
        overlay.draw(new Canvas(bitmap));
        return bitmap.getPixel((int) (x * overlay.getWidth()), (int) (y * overlay.getHeight()));
    }
}
