package com.mivilin.rescuesdk.api.session;

import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.ext.Extension;
import com.mivilin.rescuesdk.api.session.config.SessionConfig;

/**
 * A remote support session, created by {@link SessionFactory}.
 *
 * <p>Its progress is reported as events on the bus returned by {@link #getEventBus()}.
 */
public interface Session {

    /**
     * Starts connecting the session.
     *
     * @param config tells which session to connect to
     */
    void connect(SessionConfig config);

    /**
     * Closes the session.
     */
    void disconnect();

    /**
     * @return the event bus the session reports its events on
     */
    EventDispatcher getEventBus();

    /**
     * Returns the given extension of this session.
     *
     * @param extensionClass the extension type, as passed to {@code SessionFactory.useExtension(Class)}
     * @param <T>            the extension type
     * @return the extension, or null if it was not enabled
     */
    <T extends Extension> T getExtension(Class<T> extensionClass);
}
