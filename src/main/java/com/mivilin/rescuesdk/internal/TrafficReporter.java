/*
 * Sends a NameProvider's name to the writer as UTF-8 bytes. Java always supports UTF-8, so the
 * wrapped exception cannot arise in practice.
 */
package com.mivilin.rescuesdk.internal;

import java.io.UnsupportedEncodingException;

public class TrafficReporter {

    private final MessageChannel4 writer;

    public TrafficReporter(MessageChannel4 writer) {
        this.writer = writer;
    }

    public void report(NameProvider info) {
        String msg = info.getName();

        try {
            writer.offerBytes(msg.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
