/*
 * Subscriber that re-dispatches every Event it receives onto the EventDispatcher given at
 * construction, so that dispatcher's subscribers see them too.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.event.Event;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.eventbus.Subscribe;

public class EventForwarder2 {
  private final EventDispatcher dispatcher;

  public EventForwarder2(EventDispatcher dispatcher) {
    this.dispatcher = dispatcher;
  }

  @Subscribe
  public void forward(Event event) {
    dispatcher.dispatch(event);
  }
}
