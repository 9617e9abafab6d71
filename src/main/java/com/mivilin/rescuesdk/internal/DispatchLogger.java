package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.eventbus.Subscribe;
import com.mivilin.rescuesdk.api.session.event.ConnectionErrorEvent;

import org.slf4j.Logger;

/**
 * This event listener logs the class name of every dispatched event: {@link ConnectionErrorEvent}s at WARN level,
 * all other events at INFO level.
 */
public class DispatchLogger {

    private static final String dispatchedFormat = "Dispatched: %s";

    Logger logger = ExternalLoggerFactory.forClass(getClass());

    /**
     * Takes Object, so it receives every dispatched event. Only the class name is logged, never
     * the contents.
     */
    @Subscribe
    public void onEvent(Object e) {
        if (e instanceof ConnectionErrorEvent) {
            logger.warn(formatMessage(e));
        } else {
            logger.info(formatMessage(e));
        }
    }

    private String formatMessage(Object e) {
        // A NetworkErrorEvent logs "Dispatched: NetworkErrorEvent" at WARN, since it is a
        // ConnectionErrorEvent.
        return String.format(dispatchedFormat, e.getClass().getSimpleName());
    }

}
