package stubs.server;

/*
 * Stand-in for the session servers of the bundled remote-support SDK (com.mivilin.rescuesdk): the
 * vendor's web API that opens a session from a PIN code, and its WebSocket session service, where a
 * technician's console commands the device. Neither can be had here; this small server speaks the
 * SDK's protocol so that its code runs:
 *
 * - HTTPS (JDK HttpsServer): POST /Applet/api/Sessions/v1/InitPrivateSession with the SDK's JSON
 *   ({"PrivateCode": pin, "SessionType", "ComponentName", ...}; headers AppId and ApiKey). A PIN the
 *   server was started with opens a session and gets its descriptor (SessionId, Nick, WebsocketUrl
 *   ...); an expired one gets error code 13, any other code 12 (invalid PIN), as ErrorBody JSON
 *   {"ErrorCode", "ErrorMessage"}. A missing ApiKey / AppId gets code 1 / 2.
 * - WebSocket (RFC 6455 over TLS, on its own port): wss://localhost:PORT/session/<SessionId>. Each
 *   binary frame is one FlatBuffers belsaTro.Message. Every message but an Acknowledgement is
 *   acknowledged with its sequence id; ClientConnecting with the session's id is accepted
 *   (ClientConnectAccepted) and the technician picks up (PickedUp); ClientReconnecting of a live
 *   session is accepted the same way; Heartbeats are counted; ClientDisconnecting (or the client
 *   closing the socket) ends the session. end(pin) ends a session on the technician's side (Ended;
 *   the client then closes the socket); send(pin, payload) sends any payload from the console, drop(pin)
 *   loses the connection (the socket closes without a close frame).
 *
 * The channel calls (InitChannelNameSession / InitChannelIdSession) are handed to ChannelSessions
 * when serveChannels() was given one.
 *
 * It presents the certificate of stubs/server/session.p12 (make-session-cert.sh), which the SDK
 * trusts through its setting: pointSdkHere() sets the system properties rescuesdk.api.host
 * (localhost:PORT) and rescuesdk.api.certificate (stubs/server/session.crt).
 */

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

import belsaTro.Acknowledgement;
import belsaTro.ClientConnectAccepted;
import belsaTro.ClientConnectRejected;
import belsaTro.ClientConnecting;
import belsaTro.ClientReconnectAccepted;
import belsaTro.ClientReconnectRejected;
import belsaTro.ClientReconnecting;
import belsaTro.Ended;
import belsaTro.MediaMessage;
import belsaTro.Message;
import belsaTro.MissedMessage;
import belsaTro.Participant;
import belsaTro.Payload;
import belsaTro.PickedUp;
import belsaTro.RejectReason;
import belsaTro.UnknownRejectReason;

public final class SessionServer {
    static final String KEYSTORE_PASSWORD = "session-stand-in";
    static final String HOST = "localhost";
    static final String INIT_PRIVATE_SESSION = "/Applet/api/Sessions/v1/InitPrivateSession";
    static final String TECHNICIAN = "Tom Technician";
    private static final String WS_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    /** What happened to a session, in order. */
    public enum State { OPENED, WAITING, PICKED_UP, CLIENT_DISCONNECTED, ENDED }

    /** One session opened from a PIN code. */
    public static final class Session {
        public final String id;
        public final String pin;
        public volatile State state = State.OPENED;
        /** Names of the payloads the client sent (belsaTro.Payload.names), in order. */
        public final List<String> received = new ArrayList<>();
        public volatile int heartbeats;
        public volatile boolean socketOpen;
        private volatile Connection connection;

        Session(String id, String pin) {
            this.id = id;
            this.pin = pin;
        }
    }

    private final HttpsServer api;
    private final SSLServerSocket sessionSocket;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "session-stand-in");
        t.setDaemon(true);
        return t;
    });
    private final Path home;
    private final Set<String> pins;
    private final Set<String> expiredPins;
    /** Session id -> session, in the order opened. */
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private final List<String> requests = new ArrayList<>();
    private volatile boolean stopped;
    private volatile ChannelSessions channels;

    private SessionServer(int port, Path home, Collection<String> pins, Collection<String> expiredPins) throws Exception {
        this.home = home;
        this.pins = new HashSet<>(pins);
        this.expiredPins = new HashSet<>(expiredPins);
        SSLContext ssl = sslContext(home.resolve("session.p12"));
        api = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        api.setHttpsConfigurator(new HttpsConfigurator(ssl));
        api.setExecutor(executor);
        api.createContext("/", this::handleApi);
        sessionSocket = (SSLServerSocket) ssl.getServerSocketFactory().createServerSocket(0, 50, InetAddress.getLoopbackAddress());
    }

    /**
     * Starts the server on port (0: any free one) with the PIN codes that open a session and those
     * that have expired. The data files are found under stubs/server of the working directory, or
     * -Dportal.home.
     */
    public static SessionServer start(int port, Collection<String> pins, Collection<String> expiredPins) throws Exception {
        Path home = Paths.get(System.getProperty("portal.home", "stubs/server"));
        SessionServer server = new SessionServer(port, home, pins, expiredPins);
        server.api.start();
        server.executor.execute(server::acceptSockets);
        return server;
    }

    /** host:port of the web API, the value of the SDK's setting rescuesdk.api.host. */
    public String apiHost() {
        return HOST + ":" + api.getAddress().getPort();
    }

    /** The file with the server's certificate, the value of the SDK's setting rescuesdk.api.certificate. */
    public String certificatePath() {
        return home.resolve("session.crt").toAbsolutePath().toString();
    }

    /** Points the SDK in this process at this server (its ServerSetting system properties). */
    public void pointSdkHere() {
        System.setProperty("rescuesdk.api.host", apiHost());
        System.setProperty("rescuesdk.api.certificate", certificatePath());
    }

    /** Serves the channel calls (InitChannelNameSession / InitChannelIdSession) from these channels. */
    public void serveChannels(ChannelSessions channels) {
        this.channels = channels;
    }

    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** The sessions opened, oldest first. */
    public synchronized List<Session> sessions() {
        return new ArrayList<>(sessions.values());
    }

    /** The newest session opened with this PIN, or null. */
    public synchronized Session session(String pin) {
        Session found = null;
        for (Session s : sessions.values()) if (s.pin.equals(pin)) found = s;
        return found;
    }

    /** The technician ends the newest session of this PIN: Ended, after which the client closes the socket. */
    public void end(String pin) throws IOException {
        Session s = session(pin);
        if (s == null) throw new IllegalArgumentException("no session for PIN " + pin);
        s.state = State.ENDED;
        Connection c = s.connection;
        if (c != null) c.send(Payload.asPayload(new Ended.Builder()));
    }

    /** The technician's console sends this payload to the newest session of the PIN. */
    public void send(String pin, Payload payload) throws IOException {
        Session s = session(pin);
        Connection c = s == null ? null : s.connection;
        if (c == null) throw new IllegalStateException("no connected session for PIN " + pin);
        c.send(payload);
    }

    /** The connection of the newest session of the PIN is lost: its socket closes without a close frame. */
    public void drop(String pin) {
        Session s = session(pin);
        Connection c = s == null ? null : s.connection;
        if (c != null) c.drop();
    }

    public void stop() {
        stopped = true;
        api.stop(0);
        try {
            sessionSocket.close();
        } catch (IOException ignored) {
        }
        for (Session s : sessions()) {
            Connection c = s.connection;
            if (c != null) c.drop();
        }
        executor.shutdownNow();
    }

    private synchronized void log(String line) {
        requests.add(line);
    }

    // ---- web API ------------------------------------------------------------------------------

    private void handleApi(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            log(exchange.getRequestMethod() + " " + path + " " + body);
            ChannelSessions ch = channels;
            if (ch != null && "POST".equals(exchange.getRequestMethod()) && ChannelSessions.serves(path)) {
                ChannelSessions.Answer a = ch.answer(path, exchange.getRequestHeaders().getFirst("AppId"),
                        exchange.getRequestHeaders().getFirst("ApiKey"), JsonParser.parseString(body).getAsJsonObject());
                reply(exchange, a.status, a.body);
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod()) || !INIT_PRIVATE_SESSION.equals(path)) {
                reply(exchange, 404, error(0, "Not found"));
                return;
            }
            String apiKey = exchange.getRequestHeaders().getFirst("ApiKey");
            String appId = exchange.getRequestHeaders().getFirst("AppId");
            if (apiKey == null || apiKey.isEmpty()) {
                reply(exchange, 400, error(1, "The API key is missing"));
                return;
            }
            if (appId == null || appId.isEmpty()) {
                reply(exchange, 400, error(2, "The package name is missing"));
                return;
            }
            JsonObject request = JsonParser.parseString(body).getAsJsonObject();
            String pin = request.has("PrivateCode") && !request.get("PrivateCode").isJsonNull()
                    ? request.get("PrivateCode").getAsString() : "";
            if (expiredPins.contains(pin)) {
                reply(exchange, 400, error(13, "The PIN code has expired"));
            } else if (!pins.contains(pin)) {
                reply(exchange, 400, error(12, "Invalid PIN code"));
            } else {
                reply(exchange, 200, descriptor(open(pin)));
            }
        } catch (RuntimeException e) {
            reply(exchange, 500, error(0, String.valueOf(e)));
        }
    }

    private synchronized Session open(String pin) {
        Session s = new Session(UUID.randomUUID().toString(), pin);
        sessions.put(s.id, s);
        return s;
    }

    private JsonObject descriptor(Session s) {
        JsonObject d = new JsonObject();
        d.addProperty("SessionId", s.id);
        d.addProperty("Nick", TECHNICIAN);
        d.addProperty("Title", "Video support");
        d.addProperty("IsTrial", false);
        d.addProperty("DisplayTermsOfService", "0");
        d.addProperty("LmiEulaDisabled", false);
        d.addProperty("CompanyId", "stand-in");
        d.addProperty("WebsocketUrl", "wss://" + HOST + ":" + sessionSocket.getLocalPort() + "/session/" + s.id);
        return d;
    }

    private static JsonObject error(int code, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("ErrorCode", code);
        e.addProperty("ErrorMessage", message);
        return e;
    }

    private static void reply(HttpExchange exchange, int status, JsonObject json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- WebSocket session service ------------------------------------------------------------

    private void acceptSockets() {
        while (!stopped) {
            try {
                Socket socket = sessionSocket.accept();
                executor.execute(() -> serve(socket));
            } catch (IOException e) {
                if (!stopped) log("accept failed: " + e);
            }
        }
    }

    private void serve(Socket socket) {
        Session session = null;
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            List<String> head = readHead(in);
            if (head.isEmpty()) return;
            String[] requestLine = head.get(0).split(" ");
            String key = header(head, "Sec-WebSocket-Key");
            String path = requestLine.length > 1 ? requestLine[1] : "";
            log("GET " + path + " (WebSocket)");
            synchronized (this) {
                if (path.startsWith("/session/")) session = sessions.get(path.substring("/session/".length()));
            }
            if (session == null || key == null || session.state == State.ENDED
                    || session.state == State.CLIENT_DISCONNECTED) {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"
                        .getBytes(StandardCharsets.US_ASCII));
                return;
            }
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key.trim() + WS_GUID).getBytes(StandardCharsets.US_ASCII)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.flush();
            Connection connection = new Connection(s, session);
            session.connection = connection;
            session.socketOpen = true;
            connection.run();
        } catch (Exception e) {
            if (!stopped) log("session socket: " + e);
        } finally {
            if (session != null) session.socketOpen = false;
        }
    }

    private static List<String> readHead(InputStream in) throws IOException {
        List<String> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        int b;
        while ((b = in.read()) != -1) {
            if (b == '\n') {
                String l = line.toString().trim();
                if (l.isEmpty()) break;
                lines.add(l);
                line.setLength(0);
            } else {
                line.append((char) b);
            }
        }
        return lines;
    }

    private static String header(List<String> head, String name) {
        for (String l : head) {
            int colon = l.indexOf(':');
            if (colon > 0 && l.substring(0, colon).trim().equalsIgnoreCase(name)) return l.substring(colon + 1).trim();
        }
        return null;
    }

    /** One client's WebSocket: reads its frames, answers them as the session service does. */
    private final class Connection {
        private final Socket socket;
        private final DataInputStream in;
        private final OutputStream out;
        private final Session session;
        private long nextSequenceId = 1;
        private long lastReceived;
        private boolean closeSent;

        Connection(Socket socket, Session session) throws IOException {
            this.socket = socket;
            this.in = new DataInputStream(socket.getInputStream());
            this.out = socket.getOutputStream();
            this.session = session;
        }

        void run() throws IOException {
            ByteArrayOutputStream message = new ByteArrayOutputStream();
            while (true) {
                int b0 = in.read();
                if (b0 == -1) throw new EOFException("client went away without closing");
                int b1 = in.readUnsignedByte();
                int opcode = b0 & 0x0F;
                long length = b1 & 0x7F;
                if (length == 126) length = in.readUnsignedShort();
                else if (length == 127) length = in.readLong();
                byte[] mask = new byte[4];
                if ((b1 & 0x80) != 0) in.readFully(mask);
                byte[] data = new byte[(int) length];
                in.readFully(data);
                for (int i = 0; i < data.length; i++) data[i] ^= mask[i % 4];
                switch (opcode) {
                    case 0x0: case 0x1: case 0x2:
                        message.write(data);
                        if ((b0 & 0x80) != 0) {
                            if (opcode != 0x1) onMessage(message.toByteArray());
                            message.reset();
                        }
                        break;
                    case 0x8:
                        // The client closes (or answers this side's close): answer it and stop.
                        int code = data.length >= 2 ? ((data[0] & 0xFF) << 8) | (data[1] & 0xFF) : 1005;
                        log("WebSocket closed by the client (" + code + ")");
                        if (!closeSent && (session.state == State.WAITING || session.state == State.PICKED_UP))
                            session.state = State.CLIENT_DISCONNECTED;
                        close(1000);
                        return;
                    case 0x9:
                        frame(0xA, data);
                        break;
                    default:
                        break;
                }
            }
        }

        private void onMessage(byte[] bytes) throws IOException {
            Message m = Message.getRootAsMessage(ByteBuffer.wrap(bytes));
            byte type = m.payloadType();
            String name = type >= 0 && type < Payload.names.length ? Payload.names[type] : "type " + type;
            synchronized (SessionServer.this) {
                session.received.add(name);
            }
            log("ws " + session.id + " <- " + name + " #" + m.sequenceId());
            if (type == Payload.Acknowledgement) return;
            lastReceived = m.sequenceId();
            send(Payload.asPayload(new Acknowledgement.Builder().sequenceId(m.sequenceId())));
            switch (type) {
                case Payload.ClientConnecting: {
                    ClientConnecting c = new ClientConnecting();
                    m.payload(c);
                    if (session.id.equals(c.sessionId()) && session.state == State.OPENED) {
                        session.state = State.WAITING;
                        send(Payload.asPayload(new ClientConnectAccepted.Builder()));
                        session.state = State.PICKED_UP;
                        send(Payload.asPayload(new PickedUp.Builder()));
                    } else {
                        send(Payload.asPayload(new ClientConnectRejected.Builder()
                                .rejectReason(RejectReason.asRejectReason(new UnknownRejectReason.Builder()))));
                    }
                    break;
                }
                case Payload.ClientReconnecting: {
                    ClientReconnecting c = new ClientReconnecting();
                    m.payload(c);
                    if (session.id.equals(c.sessionId()) && session.state == State.PICKED_UP) {
                        send(Payload.asPayload(new ClientReconnectAccepted.Builder()
                                .lastReceivedSequenceId(lastReceived).missedBackendMessages(new MissedMessage.Builder[0])));
                        send(Payload.asPayload(new PickedUp.Builder()));
                    } else {
                        send(Payload.asPayload(new ClientReconnectRejected.Builder()
                                .rejectReason(RejectReason.asRejectReason(new UnknownRejectReason.Builder()))));
                    }
                    break;
                }
                case Payload.Heartbeat:
                    session.heartbeats++;
                    break;
                case Payload.MediaMessage: {
                    MediaMessage media = new MediaMessage();
                    m.payload(media);
                    log("ws " + session.id + " media: " + media.content());
                    break;
                }
                case Payload.ClientDisconnecting:
                    // The session ends; the client closes the socket next.
                    session.state = State.CLIENT_DISCONNECTED;
                    break;
                default:
                    break;
            }
        }

        /** Sends one payload as a Message from the technician's console. */
        synchronized void send(Payload payload) throws IOException {
            FlatBufferBuilder fbb = new FlatBufferBuilder(64);
            Message.Builder message = new Message.Builder()
                    .from(new Participant.Builder().id("console").name(TECHNICIAN).type((byte) 2))
                    .to(new Participant.Builder().id("device").name("device").type((byte) 1))
                    .timestamp(System.currentTimeMillis())
                    .payload(payload)
                    .sequenceId(nextSequenceId++);
            Message.finishMessageBuffer(fbb, message.build(fbb));
            frame(0x2, fbb.sizedByteArray());
            log("ws " + session.id + " -> " + Payload.names[payload.getUnionType()]);
        }

        synchronized void close(int code) throws IOException {
            if (closeSent) return;
            closeSent = true;
            frame(0x8, new byte[]{(byte) (code >> 8), (byte) code});
        }

        void drop() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        private synchronized void frame(int opcode, byte[] data) throws IOException {
            if (closeSent && opcode != 0x8) return;
            ByteArrayOutputStream f = new ByteArrayOutputStream();
            f.write(0x80 | opcode);
            if (data.length < 126) {
                f.write(data.length);
            } else if (data.length < 65536) {
                f.write(126);
                f.write(data.length >> 8);
                f.write(data.length);
            } else {
                f.write(127);
                for (int i = 7; i >= 0; i--) f.write((int) ((long) data.length >> (8 * i)));
            }
            f.write(data);
            out.write(f.toByteArray());
            out.flush();
        }
    }

    static SSLContext sslContext(Path keystore) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keystore)) {
            ks.load(in, KEYSTORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, KEYSTORE_PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }
}
