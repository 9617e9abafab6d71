package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.mivilin.rescuesdk.api.chat.event.UrlMessageEvent;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;

import java.net.MalformedURLException;
import java.net.URL;

import org.slf4j.Logger;

/**
 * Turns each URL the technician sends into a UrlMessageEvent. A text that is not a URL is logged
 * and dropped.
 */
class UrlMessageHandler implements Visitor<UrlFrame> {
    private final Logger logger = InternalLoggerFactory.forClass(getClass());
    private final EventDispatcher dispatcher;

    @Inject
    UrlMessageHandler(EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void visit(UrlFrame frame) {
        try {
            dispatcher.dispatch(new UrlMessageEvent(new URL(frame.getUrl())));
        } catch (MalformedURLException e) {
            logger.warn("Malformed URL received from technician: {}", frame.getUrl());
        }
    }
}
