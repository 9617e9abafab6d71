/*
 * Passes the media client library's log callbacks to an SLF4J Logger, at the matching level:
 * debug, info, warn or error.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.mediaclientlibjava.ILoggerListener;

import org.slf4j.Logger;

public class SlfLoggerListener implements ILoggerListener {
    private final Logger logger;

    public SlfLoggerListener(Logger logger) {
        this.logger = logger;
    }

    @Override
    public void OnDebug(String s) {
        // The string is passed as the whole message, not as a format pattern, so braces in it are
        // logged literally.
        logger.debug(s);
    }

    @Override
    public void OnError(String s) {
        logger.error(s);
    }

    @Override
    public void OnInfo(String s) {
        logger.info(s);
    }

    @Override
    public void OnWarn(String s) {
        logger.warn(s);
    }
}
