package com.mivilin.rescuesdk.api.chat.event;

import com.mivilin.rescuesdk.internal.InternalEvent;

import java.net.URL;

/**
 * This event signals the technician has sent a URL.
 */
public final class UrlMessageEvent extends InternalEvent {
    private final URL url;

    private final long time;

    /**
     * Constructor of the URL message event, timestamped with the current time
     *
     * @param url the URL that was sent by the technician
     */
    public UrlMessageEvent(URL url) {
        // The timestamp is the moment this event is built. Use the two-argument constructor to
        // keep a time supplied by the sender.
        time = System.currentTimeMillis();
        this.url = url;
    }

    /**
     * Constructor of the URL message event with an explicit time.
     *
     * @param url  the URL that was sent by the technician
     * @param time time in milliseconds
     */
    public UrlMessageEvent(URL url, long time) {
        // The time is not checked, so 0 or a negative value is stored as given.
        this.time = time;
        this.url = url;
    }

    /**
     * @return the time of the message in milliseconds
     */
    public long getTime() {
        return time;
    }

    /**
     * Returns the web address.
     */
    public URL getUrl() {
        return url;
    }
}
