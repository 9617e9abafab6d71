/*
 * Hands out slf4j loggers for the external log through a replaceable static factory; forClass and
 * getLogger both forward to whatever strategy holds at call time.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.google.inject.name.Named;

import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;

public class ExternalLoggerFactory implements ILoggerFactory {
    public static final String EXTERNAL_LOGGER = "externalLogger";

    private static ExternalLoggerFactory INSTANCE = new ExternalLoggerFactory();

    /**
     * Starts as an SdkLoggerFactory, and the Inject and Named annotations let Guice overwrite it
     * if static injection is requested for this class. Loggers obtained before that keep coming
     * from the old factory.
     */
    @Inject
    @Named("externalLogger")
    private static ILoggerFactory strategy = new SdkLoggerFactory();

    /**
     * Uses the fully qualified class name as the logger name.
     */
    public static Logger forClass(Class<?> type) { return INSTANCE.getLogger(type.getName()); }

    @Override
    public Logger getLogger(String name) {
        return strategy.getLogger(name);
    }
}
