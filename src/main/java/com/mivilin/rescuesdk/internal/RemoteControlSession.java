/*
 * Negotiates and runs a remote control session over one output channel. start schedules
 * NegotiationTask, which reads three lines from the channel and uses the third as the request
 * type. It looks the type up in the handler map, builds a streaming client through SessionFactory4
 * with the current paused flag, and starts it. An unknown type is answered with one failure
 * message and any SdkException2 with another. onDisconnect closes things at most once: it waits
 * for the running client to report closed, or closes the channel itself when no client exists.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Provider;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Executor;

import org.slf4j.Logger;

public class RemoteControlSession extends AbstractConnection implements ClientShutdown {

    private final Logger logger = InternalLoggerFactory.forClass(getClass());

    private final Executor executor;
    private final Map<String, Provider<RemoteControlSession2>> handlers;
    private final OutputChannel channel;
    private final SessionFactory4 handlerFactory;
    private final StreamingPauseState config;

    private SessionStreamingClient remoteSession;
    /**
     * Set only by onDisconnect. connect checks it under the same lock, so no handler is created
     * once a disconnect has begun.
     */
    private boolean closed2;

    public RemoteControlSession(Executor executor, StreamingPauseState config, SessionFactory4 handlerFactory,
                                OutputChannel channel, Map<String, Provider<RemoteControlSession2>> handlers) {
        this.executor = executor;
        this.config = config;
        this.handlerFactory = handlerFactory;
        this.channel = channel;
        this.handlers = handlers;
    }

    private synchronized void connect(String type) {
        if (!closed2) {
            // The writer is built up front so that either failure path can report back on the
            // channel. IOExceptions from those writes are swallowed so that logging and return
            // still happen.
            MessageWriter writer = new StreamWriterSender(channel);
            try {
                // remoteSession is assigned before start, so a disconnect arriving afterwards
                // finds it and waits for its close.
                remoteSession = createHandler(type, channel);
                remoteSession.start();
            } catch (InvalidRemoteControlException e) {
                try {
                    writer.write(FailureMessage.createCode4());
                } catch (IOException ioException) {
                    // NOP
                }
            } catch (SdkException2 e) {
                try {
                    writer.write(FailureMessage.createCode8());
                } catch (IOException ioException) {
                    // NOP
                }
                logger.error("RC initialization failed.");
            }
        }
    }

    /**
     * The three reads below each take one line from the same reader, so the call order in
     * NegotiationTask decides which line is which.
     */
    private String readRequestType() throws IOException {
        return this.channel.getReader().readLine();
    }

    private void closeAndStop() {
        channel.close();
        notifyDisconnected();
    }

    private String readVersion() throws IOException {
        return this.channel.getReader().readLine();
    }

    private String readHeader() throws IOException {
        return this.channel.getReader().readLine();
    }

    /**
     * Each lookup asks the provider for a handler and wraps it with the paused state as it is now.
     * An unknown type is logged and rejected with InvalidRemoteControlException, which connect
     * turns into a failure message.
     */
    private SessionStreamingClient createHandler(String requestType, OutputChannel channel) throws SdkException2, InvalidRemoteControlException {
        if (handlers.containsKey(requestType)) {
            RemoteControlSession2 handler = handlers.get(requestType).get();

            return handlerFactory.createSession(channel, handler, config.isPaused());
        }

        logger.error("Unsupported Remote Control request type received: [{}]", requestType);
        throw new InvalidRemoteControlException("Invalid remote control type received.");
    }

    @Override
    protected synchronized void onDisconnect() {
        if (!closed2) {
            closed2 = true;

            if (remoteSession != null) {
                remoteSession.addListener(new Connection.CloseListener() {
                    @Override
                    public void onClosed() {
                        remoteSession.removeListener(this);
                        notifyDisconnected();
                    }
                });

                remoteSession.disconnect();
            } else {
                // Closing the channel and notifying are moved to the executor rather than done
                // while this lock is held.
                executor.execute(() -> RemoteControlSession.this.closeAndStop());
            }
        }
    }

    @Override
    public void start() {
        // Returns at once; the blocking reads and handler startup all happen on the executor
        // thread.
        executor.execute(new NegotiationTask());
    }

    class NegotiationTask implements Runnable {
        private NegotiationTask() {}

        @Override
        public void run() {
            try {
                // The header and version lines are read only to advance the stream; their values
                // are discarded. An IOException at any of the three reads is logged, and connect
                // is never called.
                readHeader();
                readVersion();
                String requestType = readRequestType();
                connect(requestType);
            } catch (IOException e) {
                logger.error("RC negotiation failed.");
            }
        }
    }

    class InvalidRemoteControlException extends Exception {
        public InvalidRemoteControlException(String s) {
            super(s);
        }
    }

}
