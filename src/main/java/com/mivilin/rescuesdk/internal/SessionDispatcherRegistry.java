/*
 * Keeps a process-wide map from session id to event dispatcher, so code holding only an id can
 * find that session's dispatcher. On ConnectedEvent an instance records its injected dispatcher
 * under the id from the session's config, replacing any earlier entry for that id. On
 * DisconnectedEvent it removes the id it last recorded. findDispatcher returns an empty Optional
 * for ids not present.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.eventbus.Subscribe;
import com.mivilin.rescuesdk.api.session.event.ConnectedEvent;
import com.mivilin.rescuesdk.api.session.event.DisconnectedEvent;

import java.util.HashMap;
import java.util.Map;
import com.annimon.stream.Optional;

public class SessionDispatcherRegistry {

   /**
    * Static, so it is shared by every instance and outlives any single session.
    */
   private static final Map<String, EventDispatcher> dispatchers = new HashMap<>();
   private String sessionId;
   private EventDispatcher eventDispatcher;

   @Inject
   public SessionDispatcherRegistry(EventDispatcher eventDispatcher) {
      this.eventDispatcher = eventDispatcher;
   }

   @Subscribe
   public void onConnected(ConnectedEvent event) {
      sessionId = ((SessionManager)event.getSession()).getSessionConfig().getSessionId();
      dispatchers.put(sessionId, eventDispatcher);
   }

   public static Optional<EventDispatcher> findDispatcher(String sessionId) {
      return Optional.ofNullable(dispatchers.get(sessionId));
   }

   @Subscribe
   public void onDisconnected(DisconnectedEvent event) {
      dispatchers.remove(sessionId);
   }
}
