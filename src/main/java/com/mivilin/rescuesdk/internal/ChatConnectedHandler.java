/*
 * Reacts to chat-start messages: visit forwards to onChatStart, which acts only when the message
 * reports the initial chat as active. In that case it builds a chat client over the shared session
 * handler and dispatcher and dispatches a ChatConnectedEvent carrying it. Only after that event is
 * dispatched is the client added to the dispatcher.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.mivilin.rescuesdk.api.chat.event.ChatConnectedEvent;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;

class ChatConnectedHandler implements Visitor<ChatStartMessage> {

	private final SessionHandler sessionHandler;
	private final EventDispatcher dispatcher;

	@Inject
	ChatConnectedHandler(
			final SessionHandler sessionHandler,
			final EventDispatcher dispatcher) {
		this.sessionHandler = sessionHandler;
		this.dispatcher = dispatcher;
	}

	public void onChatStart(final ChatStartMessage cm) {
		if (cm.isInitialChatActive()) {
			final ChatClientImpl c = new ChatClientImpl(sessionHandler, dispatcher, new UptimeClock());
			dispatcher.dispatch(new ChatConnectedEvent(c));
			dispatcher.add(c);
		}
	}

	@Override
	public void visit(final ChatStartMessage message) {
		onChatStart(message);
	}
}
