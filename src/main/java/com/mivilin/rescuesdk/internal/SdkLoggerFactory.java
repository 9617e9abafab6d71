/*
 * Returns the slf4j logger named "Rescue-SDK" whatever name is requested, so all output shares
 * that one logger name.
 */
package com.mivilin.rescuesdk.internal;

import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SdkLoggerFactory implements ILoggerFactory {

    private static final String loggerName = "Rescue-SDK";

    @Override
    public Logger getLogger(final String s) {
        return LoggerFactory.getLogger(loggerName);
    }
}
