/*
 * Forwarding base for SessionApi. Each method passes its arguments to the wrapped delegate and
 * returns its result, so a subclass overrides just the behaviour it changes. Because the delegate
 * field is public, callers can also reach the inner session directly and skip any override.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.ext.Extension;
import com.mivilin.rescuesdk.api.session.config.SessionConfig;

public abstract class SessionDelegate implements SessionApi {

   /**
    * The wrapped internal session api.
    */
   public final SessionApi delegate;

   /**
    * @param delegate The internal session api.
    */
   public SessionDelegate(SessionApi delegate) {
      this.delegate = delegate;
   }

   @Override
   public TrafficStats2 getTrafficStats() {
      return delegate.getTrafficStats();
   }

   @Override
   public void setConfig(RemoteSessionConfig session) {
      delegate.setConfig(session);
   }

   @Override
   public BitStream getBitStream() {
      return delegate.getBitStream();
   }

   /**
    * Connect, state changes and disconnect reach the delegate in the order callers make them, with
    * no checks added in between.
    */
   @Override
   public void connect(SessionConfig config) {
      delegate.connect(config);
   }

   @Override
   public void setState(SessionControl sessionControl) {
      delegate.setState(sessionControl);
   }

   @Override
   public void disconnect() {
      delegate.disconnect();
   }

   @Override
   public ChatService getChatService() {
      return delegate.getChatService();
   }

   @Override
   public CompositeStatsSource getCompositeStats() {
      return delegate.getCompositeStats();
   }

   /**
    * Event buses, extensions and config all come from the delegate, so a wrapper shares them with
    * the inner session rather than keeping its own.
    */
   @Override
   public EventDispatcher getLocalEventBus() {
      return delegate.getLocalEventBus();
   }

   @Override
   public EventDispatcher getEventBus() {
      return delegate.getEventBus();
   }

   @Override
   public <T extends Extension> T getExtension(Class<T> type) {
      return delegate.getExtension(type);
   }

   @Override
   public RemoteSessionConfig getSessionConfig() {
      return delegate.getSessionConfig();
   }
}
