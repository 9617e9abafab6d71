package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;

import java.io.IOException;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;

/**
 * Keeps the gateway control connection alive with PING messages and forwards the data socket
 * requests of the server to the control channel.
 */
public class GatewayClient extends AbstractConnection implements GatewayConnection {
    private final Logger logger = InternalLoggerFactory.forClass(getClass());

    /**
     * PING is sent every 20 s, that is 20000 ms.
     */
    private static final long KEEP_ALIVE_MILLIS = TimeUnit.SECONDS.toMillis(20);
    private static final String REBOOT_COMMAND = "REBOOT:0\nQUIT\n";
    private static final String PING_COMMAND = "PING\n";

    private MessageConnection connection;
    private EventDispatcher eventDispatcher;
    private PayloadSink controlChannel;
    protected GatewayReceiver readerThread;
    private TransferTask callbacks;
    private LineReadingInputStream input;
    private RepeatingTimer keepAliveTimer;

    /**
     * Volatile because onDisconnect writes it without the lock that connect holds, and onClosed
     * reads it without any lock.
     */
    private volatile boolean disconnecting;

    public GatewayClient(MessageConnection connection, EventDispatcher eventDispatcher, PayloadSink controlChannel, TransferTask callbacks) {
        this.connection = connection;
        this.eventDispatcher = eventDispatcher;
        this.controlChannel = controlChannel;
        this.callbacks = callbacks;
    }

    private void handleRawSslRequest(String command) throws IOException {
        Cookie cookie = new Cookie();
        cookie.domain = connection.getId();
        // The value is the command text after its first 14 characters. Four lines follow: one
        // ignored, the name, one ignored, then a byte count.
        cookie.value = command.substring(14);

        String num = input.readLine();
        cookie.name = input.readLine();
        num = input.readLine();
        num = input.readLine();
        // A non-numeric or empty count line throws NumberFormatException, since readLine returns
        // null for an empty line.
        int len = Integer.parseInt(num);
        if (len > 0) {
            // A positive count marks the cookie secure and skips that many bytes of the stream.
            cookie.secure = true;
            input.skip(len);
        }

        logger.debug("Opening raw ssl socket to web service gateway connection id: {}).", cookie.name);

        controlChannel.accept(cookie);
    }

    private void handleDataSocketRequest(String command) throws IOException {
        Cookie cookie = new Cookie();
        cookie.domain = connection.getId();
        // The value is the text after the first 12 characters. Of the two lines that follow, only
        // the second (the name) is used.
        cookie.value = command.substring(12);

        String num = input.readLine();
        String name = input.readLine();

        cookie.name = name;

        controlChannel.accept(cookie);
    }

    private synchronized void shutdown() {
        // REBOOT is sent only on an open connection, and a send failure is ignored. The connection
        // is always closed and the listeners notified.
        if (!connection.isClosed()) {
            try {
                connection.sendMessage(REBOOT_COMMAND);
            } catch (IOException ignore) {
            }
        }
        connection.close();

        logger.debug("Gateway disconnecting finished.");
        notifyDisconnected();
    }

    @Override
    public synchronized void connect() throws SdkRuntimeException {

        connection.open();
        input = connection.getState();
        readerThread = new GatewayReceiver(input , this);
        readerThread.start();

        keepAliveTimer = new RepeatingTimer(KEEP_ALIVE_MILLIS, this);
        keepAliveTimer.start();

        // If a disconnect began during connect, the connected event and callbacks.finish are
        // skipped.
        if (!disconnecting) {
            eventDispatcher.dispatch(new DefaultSession());
            callbacks.finish();
        }
    }

    @Override
    public void onClosed() {
        // The field is read once into a local, so the null check and cancel see the same timer.
        TimerTask timer = keepAliveTimer;
        if (timer != null) {
            timer.cancel();
        }

        // callbacks.start runs only when the close was not caused by our own disconnect.
        if (!disconnecting) {
            callbacks.start();
        }
    }

    @Override
    public void onMessage(ParsedCommand command) throws IOException {
        switch (command.getType()) {
            case PONG:
                // Before connect no timer exists, so a PONG is ignored.
                if (keepAliveTimer != null) {
                    keepAliveTimer.arm();
                }
                break;
            case REQRAWSSLSOCK:
                handleRawSslRequest(command.getRawValue());
                break;
            case REQDATASOCK:
                handleDataSocketRequest(command.getRawValue());
                break;
            case TIMEOUT:
                eventDispatcher.dispatch(new GatewayTimeoutEvent());
                // A server timeout goes through the full disconnect sequence, not just a close.
                disconnect();
                break;
            case GWFULL:
                connection.reset();
                break;
            default:
                logger.debug("Unhandled web service control packet: {}", command.getRawValue());
                break;
        }

    }

    @Override
    protected void onDisconnect() {
        logger.debug("Gateway disconnecting started.");
        disconnecting = true;
        eventDispatcher.dispatch(new DefaultSessionRecord());

        // The control connection is closed only after the data channel has disconnected.
        controlChannel.addListener(new Connection.CloseListener() {
            @Override
            public void onClosed() {
                // The listener removes itself first so that shutdown runs only once.
                controlChannel.removeListener(this);
                shutdown();
            }
        });
        controlChannel.disconnect();
    }

    @Override
    public boolean isDisconnecting() {
        return disconnecting;
    }

    @Override
    public void onTimeout() {
        // Closes only the connection. No REBOOT is sent and the data channel is not disconnected.
        connection.close();
    }

    @Override
    public void onTick() {
        try {
            // Send failures are ignored.
            connection.sendMessage(PING_COMMAND);
        } catch (IOException ignore) {
        }
    }

}
