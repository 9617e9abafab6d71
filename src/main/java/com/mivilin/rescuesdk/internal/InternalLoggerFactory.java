/*
 * Hands out slf4j loggers for the internal log through a replaceable static factory, separate from
 * the external one; each lookup goes through the current strategy.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.google.inject.name.Named;

import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;

public class InternalLoggerFactory implements ILoggerFactory {
    public static final String INTERNAL_LOGGER = "internalLogger";

    private static InternalLoggerFactory INSTANCE = new InternalLoggerFactory();

    /**
     * Begins as an SdkLoggerFactory that Guice may overwrite through static injection under the
     * internalLogger name; loggers handed out earlier are not replaced.
     */
    @Inject
    @Named("internalLogger")
    private static ILoggerFactory strategy = new SdkLoggerFactory();

    /**
     * The logger name is the class's fully qualified name.
     */
    public static Logger forClass(Class<?> type) { return INSTANCE.getLogger(type.getName()); }

    @Override
    public Logger getLogger(String name) {
        return strategy.getLogger(name);
    }
}
