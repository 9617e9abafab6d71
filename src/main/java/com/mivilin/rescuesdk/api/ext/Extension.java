package com.mivilin.rescuesdk.api.ext;

/**
 * Marker interface of the optional session features.
 *
 * <p>Enable one with {@code SessionFactory.useExtension(Class)} before the session is created, and get it
 * from the session with {@code Session.getExtension(Class)}.
 */
public interface Extension {
}
