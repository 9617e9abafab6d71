/*
 * Converts internal ConnectionError events, received through its Subscribe-annotated method, into
 * public NetworkErrorEvents. Each event carries the session given at construction and the
 * connection from the error, and is dispatched through the dispatcher.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.eventbus.Subscribe;
import com.mivilin.rescuesdk.api.session.Session;
import com.mivilin.rescuesdk.api.session.event.NetworkErrorEvent;

final class NetworkErrorForwarder {
	private final Session session;
	private final EventDispatcher dispatcher;

	public NetworkErrorForwarder(final Session session, final EventDispatcher dispatcher) {
		this.session = session;
		this.dispatcher = dispatcher;
	}

	@Subscribe
	public void onNetworkError(final ConnectionError event) {
		dispatcher.dispatch(new NetworkErrorEvent(session, event.getConnection()));
	}
}
