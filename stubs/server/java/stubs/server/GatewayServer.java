package stubs.server;

/*
 * Stand-in for the remote-support gateway, the line-based TLS server a session-descriptor's
 * ResolvedGatewayList names (the real one cannot be had here). It speaks the gateway path as the
 * SDK's code describes it (internal GatewayConnector, GatewayLoginHandler, LogonMessage,
 * GatewayClient, RelaySocketHandler, SessionPump/StreamSender/PacketReceiver, SessionHandler):
 *
 *  - control socket: the client's logon block ("RESCUE CTRL <sid>", "LOGON", "-NICK:..", ..,
 *    "-DONE") is answered "OK" for a session the session server handed out (expect(sid)), or
 *    "ERROR:<reason>" (refuseNext: GWFULL, DBERROR; an unknown session gets ERROR:NOSESSION);
 *    then "TIMEOUT <s>" is read, every "PING" gets "PONG", and "REBOOT:0"/"QUIT" are kept;
 *  - data sockets on request: the console sends "REQDATASOCK <v>\n<n>\n<name>\n", the client
 *    opens a new TLS socket greeting "RAHOST DATA <sid>\n<v>\n", the stand-in names the socket's
 *    type and session ("CHAT\n<sid>\n") and then both sides frame packets as
 *    [int32 LE channel][int32 LE length][payload] (at most 5840 payload bytes);
 *  - the CHAT socket: channel 2 carries the text protocol (NICK:, SESSPARAMS:, MANUALCHAT:, MSG:,
 *    URL:, TYPING:, HOLD, TRANSFER, TECHCLOSE, QUIT one way; CHATPERM:, SESSPARAMS:, WMVERSION:,
 *    OPTIONS:, ISADMIN:, LOGINASADMINREPLY:, MSG:, TYPING:, QUIT the other); channel 1 carries the
 *    client's heartbeat packets;
 *  - the REMCTRL socket (the camera stream's remote control): see RemoteControlConsole.
 *
 * A Console is the technician's side of one session: a test (or SessionServer) drives it.
 * It presents the certificate of stubs/server/session.p12 (CN=localhost), the one the SDK's
 * setting rescuesdk.api.certificate names.
 */

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class GatewayServer implements Closeable {
    /** Password of stubs/server/session.p12 (a test stand-in keystore). */
    static final String KEYSTORE_PASSWORD = "session-stand-in";
    /** Channel of the chat text protocol on a CHAT socket (SessionHandler). */
    static final int CHAT_CHANNEL = 2;
    static final int MAX_PAYLOAD = 5840;

    private final ServerSocket server;
    private final Map<String, Console> consoles = new HashMap<>();
    private final AtomicInteger requests = new AtomicInteger();
    private String refusal;
    private volatile boolean closed;

    private GatewayServer(ServerSocket server) {
        this.server = server;
        Thread t = new Thread(this::acceptLoop, "gateway-stand-in");
        t.setDaemon(true);
        t.start();
    }

    /** Starts on localhost; port 0 picks a free one. */
    public static GatewayServer start(int port) throws IOException {
        try {
            SSLContext ssl = SessionServer.sslContext(Paths.get(System.getProperty("portal.home", "stubs/server")).resolve("session.p12"));
            return new GatewayServer(ssl.getServerSocketFactory().createServerSocket(port, 50,
                    InetAddress.getByName("localhost")));
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("cannot set up TLS from session.p12", e);
        }
    }

    public static void main(String[] args) throws Exception {
        GatewayServer g = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("gateway stand-in on " + g.host() + ":" + g.port());
        Thread.currentThread().join();
    }

    public String host() {
        return "localhost";
    }

    public int port() {
        return server.getLocalPort();
    }

    /** A session the session server handed out: its console waits for the client's logon. */
    public synchronized Console expect(String sessionId) {
        return consoles.computeIfAbsent(sessionId, Console::new);
    }

    /** The console of a session (null when none was expected). */
    public synchronized Console console(String sessionId) {
        return consoles.get(sessionId);
    }

    /** The next logon is answered "ERROR:<reason>" (e.g. GWFULL, DBERROR) instead of OK. */
    public synchronized void refuseNext(String reason) {
        refusal = reason;
    }

    private synchronized String takeRefusal() {
        String r = refusal;
        refusal = null;
        return r;
    }

    @Override
    public void close() {
        closed = true;
        try {
            server.close();
        } catch (IOException ignored) {
        }
        List<Console> all;
        synchronized (this) {
            all = new ArrayList<>(consoles.values());
        }
        for (Console c : all) {
            c.hangUp();
        }
    }

    private void acceptLoop() {
        while (!closed) {
            try {
                Socket s = server.accept();
                s.setTcpNoDelay(true); // no Nagle: frames sent back to back (TYPING, MSG) go out at once
                Thread t = new Thread(() -> serve(s), "gateway-stand-in-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!closed) {
                    System.err.println("gateway stand-in: accept failed: " + e);
                }
            }
        }
    }

    private void serve(Socket s) {
        try {
            InputStream in = s.getInputStream();
            String first = readLine(in);
            if (first.startsWith("RESCUE CTRL ")) {
                control(s, in, first.substring("RESCUE CTRL ".length()));
            } else if (first.startsWith("RAHOST DATA ")) {
                data(s, in, first.substring("RAHOST DATA ".length()), readLine(in));
            } else {
                System.err.println("gateway stand-in: unknown greeting " + first);
                s.close();
            }
        } catch (IOException e) {
            quietClose(s);
        }
    }

    /** The control socket: logon, then the keep-alive and the client's control lines. */
    private void control(Socket s, InputStream in, String sessionId) throws IOException {
        List<String> logon = new ArrayList<>();
        logon.add("RESCUE CTRL " + sessionId);
        String line;
        do {
            line = readLine(in);
            logon.add(line);
        } while (!line.equals("-DONE"));

        Console console = console(sessionId);
        String refused = takeRefusal();
        if (refused == null && (console == null || !logon.contains("LOGON"))) {
            refused = "NOSESSION";
        }
        OutputStream out = s.getOutputStream();
        if (refused != null) {
            write(out, "ERROR:" + refused + "\n");
            s.close();
            return;
        }
        console.attachControl(s, logon);
        write(out, "OK\n");
        try {
            while (true) {
                line = readLine(in);
                console.onControlLine(line);
            }
        } catch (IOException e) {
            console.onControlClosed();
        }
    }

    /** A data socket the client opened on request: checks the request, names the type, pumps. */
    private void data(Socket s, InputStream in, String sessionId, String value) throws IOException {
        Console console = console(sessionId);
        String type = console == null ? null : console.takeRequest(value);
        if (type == null) {
            System.err.println("gateway stand-in: unrequested data socket " + sessionId + "/" + value);
            s.close();
            return;
        }
        write(s.getOutputStream(), type + "\n" + sessionId + "\n");
        if ("CHAT".equals(type)) {
            console.attachChat(s, in);
        } else if ("REMCTRL".equals(type)) {
            console.attachRemoteControl(s, in);
        } else {
            s.close();
        }
    }

    static void log(String line) {
        System.out.println("gateway stand-in: " + line);
    }

    /** Reads one '\n'-ended line (a '\r' is dropped); EOF throws. */
    static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != '\n') {
            if (c == -1) {
                throw new EOFException();
            }
            if (c != '\r') {
                b.write(c);
            }
        }
        return b.toString("UTF-8");
    }

    static void write(OutputStream out, String text) throws IOException {
        synchronized (out) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            out.flush();
        }
    }

    static void quietClose(Socket s) {
        try {
            if (s != null) {
                s.close();
            }
        } catch (IOException ignored) {
        }
    }

    /** The technician's console of one session. */
    public final class Console {
        private final String sessionId;
        private Socket control;
        private Socket chat;
        private List<String> logon = Collections.emptyList();
        private final List<String> controlLines = new ArrayList<>();
        private final List<String> chatReceived = new ArrayList<>();
        private final Map<String, String> pendingRequests = new HashMap<>();
        private int logons;
        private boolean chatClosed;
        private RemoteControlConsole remoteControl;

        private Console(String sessionId) {
            this.sessionId = sessionId;
        }

        public String sessionId() {
            return sessionId;
        }

        synchronized void attachControl(Socket s, List<String> logonBlock) {
            control = s;
            logons++;
            logon = new ArrayList<>(logonBlock);
            notifyAll();
        }

        synchronized void onControlLine(String line) throws IOException {
            controlLines.add(line);
            log(sessionId + " <- control " + line);
            if (line.equals("PING")) {
                write(control.getOutputStream(), "PONG\n");
            }
            notifyAll();
        }

        void onControlClosed() {
            log(sessionId + ": control socket closed");
        }

        synchronized String takeRequest(String value) {
            return pendingRequests.remove(value);
        }

        void attachChat(Socket s, InputStream in) {
            synchronized (this) {
                chat = s;
                chatClosed = false;
                notifyAll();
            }
            log(sessionId + ": chat socket open");
            DataInputStream data = new DataInputStream(in);
            byte[] header = new byte[8];
            try {
                while (true) {
                    data.readFully(header);
                    ByteBuffer h = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
                    int channel = h.getInt();
                    int length = h.getInt();
                    if (length < 0 || length > MAX_PAYLOAD) {
                        throw new IOException("bad packet length " + length);
                    }
                    byte[] payload = new byte[length];
                    data.readFully(payload);
                    onPacket(channel, payload);
                }
            } catch (IOException e) {
                synchronized (this) {
                    if (chat == s) {
                        chatClosed = true;
                    }
                    notifyAll();
                }
                log(sessionId + ": chat socket closed (" + e + ")");
                quietClose(s);
            }
        }

        private synchronized void onPacket(int channel, byte[] payload) {
            // Other channels (1: the client's heartbeat packets) carry nothing the console reads.
            if (channel == CHAT_CHANNEL) {
                chatReceived.add(new String(payload, StandardCharsets.UTF_8));
                log(sessionId + " <- " + new String(payload, StandardCharsets.UTF_8).replace("\n", "\\n"));
            }
            notifyAll();
        }

        /** The logon block the client sent, one entry per line. */
        public synchronized List<String> logon() {
            return new ArrayList<>(logon);
        }

        /** Lines the client sent on the control socket after logging on (TIMEOUT .., PING, REBOOT:0, QUIT). */
        public synchronized List<String> controlLines() {
            return new ArrayList<>(controlLines);
        }

        /** Text frames the client sent on the chat channel, one per packet. */
        public synchronized List<String> chatReceived() {
            return new ArrayList<>(chatReceived);
        }

        /** Waits until the client has logged on; false on timeout. */
        public boolean awaitLogon(long millis) throws InterruptedException {
            return await(() -> control != null, millis);
        }

        /** Waits for a chat frame the test accepts and returns it, or null on timeout. */
        public String awaitChat(Predicate<String> accept, long millis) throws InterruptedException {
            String[] found = new String[1];
            await(() -> {
                for (String m : chatReceived) {
                    if (accept.test(m)) {
                        found[0] = m;
                        return true;
                    }
                }
                return false;
            }, millis);
            return found[0];
        }

        /** Waits for a control line the test accepts; false on timeout. */
        public boolean awaitControl(Predicate<String> accept, long millis) throws InterruptedException {
            return await(() -> controlLines.stream().anyMatch(accept), millis);
        }

        public synchronized boolean await(Check check, long millis) throws InterruptedException {
            long end = System.currentTimeMillis() + millis;
            while (!check.ok()) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return false;
                }
                wait(left);
            }
            return true;
        }

        /**
         * Asks the client for a data socket of the given type (REQDATASOCK) and waits until it is
         * open; true when it is.
         */
        public boolean requestDataSocket(String type, long millis) throws IOException, InterruptedException {
            String value;
            Socket before;
            synchronized (this) {
                before = chat;
                if (control == null) {
                    throw new IllegalStateException("no control socket for " + sessionId);
                }
                value = String.valueOf(requests.incrementAndGet());
                pendingRequests.put(value, type);
                write(control.getOutputStream(), "REQDATASOCK " + value + "\n1\n" + type + "\n");
            }
            return await(() -> chat != before && !chatClosed, millis);
        }

        /** Asks the client for a REMCTRL socket and waits for it: its RemoteControlConsole, or null. */
        public RemoteControlConsole openRemoteControl(long millis) throws IOException, InterruptedException {
            RemoteControlConsole before;
            synchronized (this) {
                before = remoteControl;
            }
            requestDataSocket("REMCTRL", 0); // sends the request; the wait below is for this socket
            return await(() -> remoteControl != before, millis) ? remoteControl : null;
        }

        void attachRemoteControl(Socket s, InputStream in) {
            RemoteControlConsole rc = new RemoteControlConsole(sessionId, s, in);
            synchronized (this) {
                remoteControl = rc;
                notifyAll();
            }
            log(sessionId + ": remote control socket open");
            rc.run();
        }

        /** Opens the CHAT socket and names the technician (NICK:). */
        public boolean openChat(String technicianNick, long millis) throws IOException, InterruptedException {
            if (!requestDataSocket("CHAT", millis)) {
                return false;
            }
            sendChat("NICK:" + technicianNick + "\n");
            return true;
        }

        /** Turns chat on (SESSPARAMS with InitialChatState@1). */
        public void enableChat() throws IOException {
            String params = "InitialChatState@1\n";
            sendChat("SESSPARAMS:" + params.length() + "\n" + params);
        }

        /** Turns chat off (MANUALCHAT:0). */
        public void disableChat() throws IOException {
            sendChat("MANUALCHAT:0\n");
        }

        /** The technician's chat text (MSG:<bytes>:\n<text>). */
        public void say(String text) throws IOException {
            sendChat("MSG:" + text.getBytes(StandardCharsets.UTF_8).length + ":\n" + text);
        }

        /** The technician is typing. */
        public void typing() throws IOException {
            sendChat("TYPING:1\n");
        }

        /** A URL for the customer (URL:<length>:\n<url>). */
        public void sendUrl(String url) throws IOException {
            sendChat("URL:" + url.getBytes(StandardCharsets.UTF_8).length + ":\n" + url);
        }

        public void hold() throws IOException {
            sendChat("HOLD\n");
        }

        public void transfer() throws IOException {
            sendChat("TRANSFER\n");
        }

        /** The technician closes the console. */
        public void closeConsole() throws IOException {
            sendChat("TECHCLOSE\n");
        }

        /** The technician ends the session. */
        public void quit() throws IOException {
            sendChat("QUIT\n");
        }

        /** The console's connection breaks: the chat socket closes without a word. */
        public void dropChat() {
            Socket s;
            synchronized (this) {
                s = chat;
            }
            quietClose(s);
        }

        /** The control connection breaks (the chat socket, if any, stays). */
        public void dropControl() {
            Socket s;
            synchronized (this) {
                s = control;
            }
            quietClose(s);
        }

        /** How many times the client has logged on to this session. */
        public synchronized int logons() {
            return logons;
        }

        /** One text frame on the chat channel. */
        public void sendChat(String text) throws IOException {
            log(sessionId + " -> " + text.replace("\n", "\\n"));
            sendPacket(CHAT_CHANNEL, text.getBytes(StandardCharsets.UTF_8));
        }

        private void sendPacket(int channel, byte[] payload) throws IOException {
            Socket s;
            synchronized (this) {
                s = chat;
            }
            if (s == null) {
                throw new IllegalStateException("no chat socket for " + sessionId);
            }
            ByteBuffer packet = ByteBuffer.allocate(8 + payload.length).order(ByteOrder.LITTLE_ENDIAN);
            packet.putInt(channel).putInt(payload.length).put(payload);
            OutputStream out = s.getOutputStream();
            synchronized (out) {
                out.write(packet.array());
                out.flush();
            }
        }

        void hangUp() {
            Socket c;
            Socket d;
            synchronized (this) {
                c = control;
                d = chat;
            }
            quietClose(d);
            quietClose(c);
        }
    }

    /** A condition checked under the console's lock. */
    public interface Check {
        boolean ok();
    }
}
