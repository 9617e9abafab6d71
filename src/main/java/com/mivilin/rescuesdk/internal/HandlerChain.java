/*
 * Holds filters and checks a RemoteSessionConfig against all of them, running SessionConnector3
 * and ConfirmationWaiter after the rest.
 */
package com.mivilin.rescuesdk.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class HandlerChain {
    /**
     * Copy-on-write list, so addHandler can run while passesAll iterates its own sorted copy.
     */
    private List<Filter> handlers = new CopyOnWriteArrayList<>();

    /**
     * Puts SessionConnector3 and ConfirmationWaiter after the other filters. Filters of the same
     * rank compare as 0, so the stable sort keeps their order.
     */
    private static int compareHandlers(Filter left, Filter right) {
        if (left.getClass().equals(SessionConnector3.class) || left.getClass().equals(ConfirmationWaiter.class)) {
            return isLast(right) ? 0 : 1;
        }

        if (left.getClass().equals(ConfirmationWaiter.class)) {
            return 1;
        }

        return isLast(right) ? -1 : 0;
    }

    private static boolean isLast(Filter filter) {
        // Matches the exact class, so subclasses of these two rank with the other filters.
        return filter.getClass().equals(SessionConnector3.class) || filter.getClass().equals(ConfirmationWaiter.class);
    }

    private List<Filter> sortedCopy(List<Filter> handlers) {
        // Sorting a copy keeps the registration order intact. For example, [A, SessionConnector3,
        // B] runs as [A, B, SessionConnector3].
        List<Filter> list = new ArrayList<>(handlers);

        Collections.sort(
            list, (left, right) -> compareHandlers(left, right)
        );

        return list;
    }

    public boolean passesAll(RemoteSessionConfig remoteSessionConfig) {
        // Stops at the first filter that rejects the config, and later filters are not consulted.
        // An empty chain passes.
        for (Filter handler : sortedCopy(handlers)) {
            if (!handler.matches(remoteSessionConfig)
            ) {
                return false;
            }
        }

        return true;
    }

    public void addHandler(Filter handler) {
        handlers.add(handler);
    }

}
