/*
 * Connection-state event built around a SessionManager, which is passed unchanged to the
 * superclass.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.session.event.ConnectionStateEvent;

public class ConnectionStateChangeEvent extends ConnectionStateEvent {
   public ConnectionStateChangeEvent(SessionManager session) {
      super(session);
   }
}
