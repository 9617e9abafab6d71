package stubs.server;

/*
 * Stand-in for the remote-control (REMCTRL) socket of the technician's console on the gateway path,
 * which cannot be had here. GatewayServer.Console.openRemoteControl() asks the client for the socket
 * (REQDATASOCK) and hands it to one of these. It speaks the socket as the SDK's code reads it
 * (internal RemoteControlSession, OptionsNegotiator, ConnectionHandshake, SessionPump, RcPacketProcessor):
 *
 *  - the console names its request: a header line, a version line and the request type (e.g.
 *    MEDIA_STREAM), then offers options ("OPTION:<name>" lines and a blank line);
 *  - the client answers "OPTIONSSUPPORTED" (or an "OPTIONNOTSUPPORTED\n<name>" block per refused
 *    option), each block ending in two blank lines, and then "OK" and two blank lines;
 *  - from then on both sides frame packets as on the CHAT socket, [int32 LE channel][int32 LE
 *    length][payload], on the RC channel (RC_CHANNEL); each RC packet is [int32 LE code][int32 LE
 *    total length, header included][payload].
 */

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class RemoteControlConsole {
    /** The channel of RC packets (the SDK's RcPacketProcessor.protocolId). */
    public static final int RC_CHANNEL = 1380144204;
    /** The code of a text packet (UTF-8 payload). */
    public static final int TEXT = 320;

    private final String sessionId;
    private final Socket socket;
    private final InputStream in;
    private final List<String> answer = new ArrayList<>();
    private final List<Integer> received = new ArrayList<>();
    private final List<String> texts = new ArrayList<>();
    private boolean answered;
    private boolean closed;

    RemoteControlConsole(String sessionId, Socket socket, InputStream in) {
        this.sessionId = sessionId;
        this.socket = socket;
        this.in = in;
    }

    /** Reads the client's answer and then its packets, until the socket closes. */
    void run() {
        DataInputStream data = new DataInputStream(in);
        try {
            String line;
            do {
                line = GatewayServer.readLine(in);
                synchronized (this) {
                    answer.add(line);
                }
            } while (!line.equals("OK"));
            GatewayServer.readLine(in);
            GatewayServer.readLine(in);
            synchronized (this) {
                answered = true;
                notifyAll();
            }
            GatewayServer.log(sessionId + ": remote control answered " + answer);
            byte[] header = new byte[8];
            while (true) {
                data.readFully(header);
                ByteBuffer h = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
                int channel = h.getInt();
                int length = h.getInt();
                if (length < 0 || length > GatewayServer.MAX_PAYLOAD) {
                    throw new IOException("bad packet length " + length);
                }
                byte[] payload = new byte[length];
                data.readFully(payload);
                if (channel == RC_CHANNEL) {
                    onRcData(payload);
                }
            }
        } catch (IOException e) {
            synchronized (this) {
                closed = true;
                notifyAll();
            }
            GatewayServer.log(sessionId + ": remote control socket closed (" + e + ")");
            GatewayServer.quietClose(socket);
        }
    }

    private synchronized void onRcData(byte[] payload) {
        // One frame holds whole RC packets here (the client's are far below the frame size).
        ByteBuffer b = ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN);
        while (b.remaining() >= 8) {
            int start = b.position();
            int code = b.getInt();
            int total = b.getInt();
            received.add(code);
            if (code == TEXT && total >= 8 && start + total <= b.limit()) {
                texts.add(new String(payload, start + 8, total - 8, StandardCharsets.UTF_8));
            }
            GatewayServer.log(sessionId + " <- RC packet " + code);
            b.position(Math.min(b.limit(), start + Math.max(8, total)));
        }
        notifyAll();
    }

    /**
     * Names the request (a header, a version, the type) and offers the options; waits for the
     * client's answer and tells whether it ended in OK.
     */
    public boolean request(String type, List<String> options, long millis) throws IOException, InterruptedException {
        StringBuilder text = new StringBuilder("RESCUE REMCTRL\n1\n").append(type).append('\n');
        for (String option : options) {
            text.append("OPTION:").append(option).append('\n');
        }
        GatewayServer.write(socket.getOutputStream(), text.append('\n').toString());
        return await(() -> answered || closed, millis) && answered;
    }

    /** The lines the client answered the request with, up to its OK. */
    public synchronized List<String> answer() {
        return new ArrayList<>(answer);
    }

    /** The codes of the RC packets the client sent, in order. */
    public synchronized List<Integer> received() {
        return new ArrayList<>(received);
    }

    /** The texts of the client's text packets (TEXT: its media signalling), in order. */
    public synchronized List<String> texts() {
        return new ArrayList<>(texts);
    }

    /** Whether the client closed the socket. */
    public synchronized boolean isClosed() {
        return closed;
    }

    /** Waits until the condition holds (checked under this console's lock); false on time-out. */
    public synchronized boolean await(GatewayServer.Check check, long millis) throws InterruptedException {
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
}
