/*
 * Keeps a FIFO queue of groups, where each group holds connections that isSameAs the group's first
 * member, and starts only the head group. handle files an inactive connection into its matching
 * group or into a new tail group, and it starts that group when the queue was empty before. finish
 * drops the head group and then starts the next one.
 */
package com.mivilin.rescuesdk.internal;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;

import com.annimon.stream.Stream;

/**
 * Queues groups of alike connections and starts one group at a time.
 */
class TaskQueue implements ListenerBridge {
    final Queue<Set<RescueConnection>> pending = new LinkedList<Set<RescueConnection>>();

    private void startNext() {
        if (!pending.isEmpty()) {
            // HashSet has no order, so this starts an arbitrary member of the head group.
            pending.peek().iterator().next().start();
        }
    }

    @Override
    public void handle(RescueConnection connection) {
        if (connection.isActive()) {
            return; //already running, just wait
        }

        boolean found = false;
        for (Set<RescueConnection> subQueue : pending) {
            if (subQueue.iterator().next().isSameAs(connection)) {
                subQueue.add(connection); //even if it is the same, just store it
                found = true;
                break;
            }
        }

        if (!found) {
            Set<RescueConnection> subQueue = new HashSet<RescueConnection>();
            subQueue.add(connection);
            // Checked before adding, so only a group that lands in an empty queue is started here;
            // later groups wait for finish.
            boolean empty = pending.isEmpty();
            pending.add(subQueue);
            if (empty) {
                startNext();
            }
        }
    }

    @Override
    public void finish(RescueConnection connection) {

        // Removes the head group no matter which connection finished; on an empty queue, remove
        // throws NoSuchElementException.
        final Set<RescueConnection> group = pending.remove();

        Stream.of(group)
            .filter(other -> connection != other)
            .forEach(RescueConnection::isActive);

        startNext();
    }

}
