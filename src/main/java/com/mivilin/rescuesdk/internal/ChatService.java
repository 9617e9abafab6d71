/*
 * Runs as a socket handler of session type "CHAT". For each accepted OutputChannel it asks the
 * session factory for a SessionPump bound to that channel, the type string and the shared clients
 * list. It then wraps the executor, dispatcher, channel and pump in a ChatConnection. The clients
 * list is also read by the deprecated sendFxLog, which writes one colon-separated FXLOG line to
 * each listed channel whose id is 2.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;

import java.util.List;
import java.util.concurrent.Executor;

public class ChatService extends SocketHandler {
    public static final int CHAT_PORT = 19000;
    private static final String SESSION_TYPE = "CHAT";
    private final EventDispatcher dispatcher;
    private final MessageChannel3.ChannelFactory sessionFactory;
    private Executor executor;
    /**
     * The same list instance is handed to every pump in createConnection and walked by sendFxLog;
     * no copy is made here.
     */
    private final List<MessageChannel4> clients;

    public ChatService(Executor executor,
                       List<MessageChannel4> clients,
                       EventDispatcher dispatcher,
                       MessageChannel3.ChannelFactory sessionFactory) {
        super(SESSION_TYPE);
        this.executor = executor;
        this.clients = clients;
        this.dispatcher = dispatcher;
        this.sessionFactory = sessionFactory;
    }

    /**
     * Sends an FXLOG line to every channel whose id is 2; null arguments are sent as empty strings.
     */
    @Deprecated
    public void sendFxLog(final int direction,
                          String Nick,
                          String Filename,
                          long Size,
                          byte[] path,
                          String Action) {
        String Date = ByteUtils.toHexString(path);
        if (Date == null) {
            Date = "";
        }

        if (Nick == null) {
            Nick = "";
        }
        if (Filename == null) {
            Filename = "";
        }
        if (Action == null) {
            Action = "";
        }

        for (MessageChannel4 ch : clients) {
            if (ch.id() == 2) {
                ch.sendFormatted("FXLOG:%d:%s:%s:%d:%s:%s\n", direction, Nick, Filename, Size,
                        Date, Action);
            }
        }
    }

    @Override
    protected ClientShutdown createConnection(OutputChannel channel) {
        SessionPump pump = sessionFactory.create(channel, SESSION_TYPE, clients);
        return new ChatConnection(executor, dispatcher, channel, pump);
    }
}
