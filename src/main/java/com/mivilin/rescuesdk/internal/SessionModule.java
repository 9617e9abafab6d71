/*
 * Guice module that wires chat message handling for a session. It binds visitor types to handler
 * classes and adds SessionHandler to a qualified set of MessageChannel4. It also binds the router
 * and the handler registry. Two provider methods supply the list of message parsers and the map
 * from message class to handler. Both provider methods have no scope annotation, so each injection
 * builds a new list and map.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.session.Session;
import com.mivilin.rescuesdk.api.session.event.SessionClosedByTechEvent;
import com.mivilin.rescuesdk.api.session.event.SessionHoldEvent;
import com.mivilin.rescuesdk.api.session.event.SessionTransferEvent;
import com.mivilin.rescuesdk.api.session.event.TechConsoleClosedEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SessionModule extends AbstractModule {
    @Override
    protected void configure() {
        // An anonymous TypeLiteral subclass is needed because a wildcard generic type such as
        // Visitor<? extends TypingMessage> has no class literal.
        bind(new TypeLiteral<Visitor<? extends TypingMessage>>() {
        }).to(TypingIndicator.class);
        bind(new TypeLiteral<Visitor<? extends TextMessage>>() {
        }).to(ChatMessageHandler.class);
        bind(new TypeLiteral<Visitor<? extends UrlFrame>>() {
        }).to(UrlMessageHandler.class);
        bind(new TypeLiteral<Visitor<? extends ChatStartMessage>>() {
        }).to(ChatConnectedHandler.class);

        // The set is keyed by the ConfigQualifier annotation, so only injection points asking for
        // @ConfigQualifier Set<MessageChannel4> receive it, and other modules may add further
        // members.
        Multibinder.newSetBinder(this.binder(), MessageChannel4.class, ConfigQualifier.class)
                .addBinding().to(SessionHandler.class);


        // An untargeted binding makes the injector aware of ChatMessageRouter when it is created,
        // so its dependencies are checked then.
        bind(ChatMessageRouter.class);
        bind(MessageHandlerProvider.class).to(EventHandlerRegistry.class);
    }

    @Provides
    public List<RequestFactory<? extends NameProvider>> provideEventFactories() {
        // A List keeps the parsers in the insertion order below.
        List<RequestFactory<? extends NameProvider>> requestFactories = new ArrayList<>();
        requestFactories.add(new TransferMessage.TransferMessageFactory());
        requestFactories.add(new QuitCommand.QuitCommandParser());
        requestFactories.add(new OneTimePermissionRequest.Factory());
        requestFactories.add(new TypingMessage.TypingMessageFactory());
        requestFactories.add(new TypingMessage2.TypingMessageFactory());
        requestFactories.add(new HoldMessage.HoldMessageParser());
        requestFactories.add(new TechCloseMessage.Factory());
        requestFactories.add(new RequestLogFile.RequestLogFileFactory());
        requestFactories.add(new OptionsMessage.OptionsMessageParser());
        requestFactories.add(new NickMessage.NickMessageParser());
        requestFactories.add(new TextMessage.TextMessageType.Parser());
        requestFactories.add(new UrlFrame.UrlParser.UrlPrefixFactory());
        requestFactories.add(new ChatStartMessage.Message.SessionParamsParser());
        requestFactories.add(new ManualChatMessage.ManualChatMessageParser());
        return requestFactories;
    }

    @Provides
    public Map<Class<? extends NameProvider>, Visitor<? extends NameProvider>> provideEventHandlers(Session session, EventDispatcher eventDispatcher,
                                                                                                    Visitor<? extends TypingMessage> typingIndicator,
                                                                                                    Visitor<? extends TextMessage> chatMessageHandler,
                                                                                                    Visitor<? extends UrlFrame> urlMessageHandler) {
        // Only the message classes put below have an entry. Parsed types such as
        // OneTimePermissionRequest, OptionsMessage, ChatStartMessage.Message and ManualChatMessage
        // get no handler from this map.
        Map<Class<? extends NameProvider>, Visitor<? extends NameProvider>> handlers = new HashMap<>();
        // Each EventDispatchAction wraps one event object created here with the injected session,
        // so that one instance is reused for every matching message.
        handlers.put(TransferMessage.class, new EventDispatchAction(new SessionTransferEvent(session), eventDispatcher));
        handlers.put(QuitCommand.class, new EventDispatchAction(new SessionClosedByTechEvent(session), eventDispatcher));

        handlers.put(TypingMessage.class, typingIndicator);
        // TypingMessage2 goes to a NoOpEventListener rather than to the typing indicator that
        // handles TypingMessage.
        handlers.put(TypingMessage2.class, new NoOpEventListener());
        handlers.put(HoldMessage.class, new EventDispatchAction(new SessionHoldEvent(session), eventDispatcher));
        handlers.put(TechCloseMessage.class, new EventDispatchAction(new TechConsoleClosedEvent(session), eventDispatcher));
        handlers.put(RequestLogFile.class, new EventDispatchAction(new DefaultMessage(), eventDispatcher));
        // NickMessage is handed to an EventForwarder over the same dispatcher rather than to a
        // pre-built event.
        handlers.put(NickMessage.class, new EventForwarder(eventDispatcher));
        handlers.put(TextMessage.class, chatMessageHandler);
        handlers.put(UrlFrame.class, urlMessageHandler);
        return handlers;
    }
}
