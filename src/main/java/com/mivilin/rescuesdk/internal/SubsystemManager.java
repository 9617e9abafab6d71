/*
 * Connection that disconnects a group of child connections and reports itself disconnected only
 * after all of them have closed. onDisconnect acts at most once: it builds one close listener per
 * subsystem, attaches it, and asks that subsystem to disconnect. Each listener detaches itself and
 * removes its subsystem from a shared map, and the removal that empties the map calls
 * notifyDisconnected. Subsystems must be added before disconnecting starts.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.internal.Connection.CloseListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;

public class SubsystemManager extends AbstractConnection {
  private final Logger logger =InternalLoggerFactory.forClass(getClass());
  private List<Connection> subsystems = new ArrayList<>();
  private AtomicBoolean disconnecting = new AtomicBoolean(false);

  public void addSubsystem(Connection subsystem) {
    subsystems.add(subsystem);
  }

  /**
   * Synchronized so the removal and the emptiness check happen as one step; two subsystems closing
   * at once cannot both see the map become empty.
   */
  private synchronized boolean removeAndCheckEmpty(Map<Connection, CloseListener> remaining, Connection subsystem) {
    remaining.remove(subsystem);
    return remaining.isEmpty();
  }

  private Map<Connection, CloseListener> createDisconnectListeners() {
    final Map<Connection, CloseListener> remaining = new ConcurrentHashMap<>();
    // With no subsystems no listener ever fires, so onDisconnect calls notifyDisconnected itself.
    for (final Connection subsystem : subsystems) {
      remaining.put(subsystem, new CloseListener() {
        @Override
        public void onClosed() {
          subsystem.removeListener(this);
          boolean empty = removeAndCheckEmpty(remaining, subsystem);
          logger.debug("Subsystem disconnected: {} remaining: {}", subsystem, remaining.size());
          if (empty) {
            notifyDisconnected();
          }
        }
      });
    }
    return remaining;
  }

  @Override
  protected void onDisconnect() {
    // getAndSet turns every later call into a no-op.
    if (!disconnecting.getAndSet(true)) {
      logger.debug("Subsystem disconnecting started.");

      Map<Connection, CloseListener> disconnectListeners = createDisconnectListeners();
      if (disconnectListeners.isEmpty()) {
        notifyDisconnected();
      }
      // Iterates over an immutable copy because listeners may remove entries from the live map
      // while this loop is still disconnecting subsystems.
      Map<Connection, CloseListener> listeners = com.google.common.collect.ImmutableMap.copyOf(disconnectListeners);
      for (Map.Entry<Connection, CloseListener> entry : listeners.entrySet()) {
        Connection subsystem = entry.getKey();
        subsystem.addListener(entry.getValue());
        subsystem.disconnect();
      }
    }
  }
}
