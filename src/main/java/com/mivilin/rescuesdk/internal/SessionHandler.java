/*
 * Sets up a session channel: the constructor merges message handlers and registers them, with the
 * request factories, on a ChatMessageRouter. When a listener is attached, it sends the opening
 * protocol messages and then dispatches SessionReadyEvent. Outgoing messages go out as their
 * getName text through sendFormatted, and incoming bytes go to the router.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;

public class SessionHandler extends AbstractChannelWriter implements MessageSender {

    public static final int PROTOCOL_VERSION = 2;
    private final Logger logger;
    private final EventDispatcher eventDispatcher;
    private final Provider<WmVersionProvider> wmVersionProvider;
    private final Provider<Map<String, String>> paramsProvider;
    private final ChatMessageRouter router;
    private final Map<Class<? extends NameProvider>, Visitor<? extends NameProvider>> visitors;
    private final List<RequestFactory<? extends NameProvider>> requestFactories;
    private final MessageHandlerProvider handlerProvider;

    @Inject
    public SessionHandler(
            EventDispatcher eventDispatcher, Provider<WmVersionProvider> wmVersionProvider,
            @ResolvedParameters Provider<Map<String, String>> paramsProvider,
            ChatMessageRouter router,
            Map<Class<? extends NameProvider>, Visitor<? extends NameProvider>> visitors,
            List<RequestFactory<? extends NameProvider>> requestFactories,
            MessageHandlerProvider handlerProvider) {
        super(false, PROTOCOL_VERSION);
        logger = InternalLoggerFactory.forClass(getClass());
        this.eventDispatcher = eventDispatcher;
        this.wmVersionProvider = wmVersionProvider;
        this.paramsProvider = paramsProvider;
        this.router = router;
        this.visitors=visitors;
        this.requestFactories = requestFactories;
        this.handlerProvider = handlerProvider;
        registerHandlers();
    }

    /**
     * The injected visitors are put in last, so for a message class in both maps the injected
     * visitor replaces the one from handlerProvider.
     */
    private void registerHandlers() {
        Map<Class<? extends NameProvider>, Visitor<? extends NameProvider>> handlers = new HashMap<>();
        handlers.putAll(handlerProvider.handlersFor(this));
        handlers.putAll(visitors);

        router.setHandlers(handlers);
        router.setParsers(requestFactories);
    }

    /**
     * The superclass gets the listener before anything is sent. Chat permission, session
     * parameters and the startup messages follow in that order, and only then is SessionReadyEvent
     * dispatched.
     */
    @Override
    public void setListener(MessageChannel3 listener) {
        super.setListener(listener);
        sendChatPermission();
        // The parameters are fetched from the provider at this point, so each attach sends the
        // values current at that moment.
        send(new SessionParamsMessage(paramsProvider.get()));
        sendStartupMessages();
        eventDispatcher.dispatch(new SessionReadyEvent(this));
    }

    private void sendChatPermission() {
        send(new ChatPermission());
    }


    private void sendStartupMessages() {
        // The order is fixed: the version message from the provider, then the default payload, the
        // admin query and the login-as-admin reply.
        send(wmVersionProvider.get());
        send(new DefaultPayloadMessage());
        send(new IsAdminMessage());
        send(new LoginAsAdminReply());
    }


    @Override
    public void send(NameProvider message) {
        // Each message is sent as the text its getName builds; for example, LoginAsAdminReply is
        // sent as "LOGINASADMINREPLY:7:0\n".
        sendFormatted(message.getName());
    }


    @Override
    public void writeBytes(byte[] bytes) {
        router.onData(bytes);
    }

}
