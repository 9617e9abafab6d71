/*
 * Builds a MediaSender proxy that does no sending: every method call is logged at trace level by
 * name and answered with null.
 */
package com.mivilin.rescuesdk.internal;

import com.google.common.reflect.AbstractInvocationHandler;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.slf4j.Logger;

public class LoggingMediaSenderFactory {

    private final Logger logger = InternalLoggerFactory.forClass(getClass());

    public MediaSender createSender() {
        return (MediaSender) Proxy.newProxyInstance(MediaSender.class.getClassLoader(), new Class[]{MediaSender.class}, new AbstractInvocationHandler() {
            @Override
            protected Object handleInvocation(final Object proxy, final Method method, final Object[] args) throws Throwable {
                logger.trace(String.format("%s invoked on LoggerMediaMessageSender", method.getName()));
                // AbstractInvocationHandler answers equals, hashCode and toString itself; any
                // other method with a primitive return type fails with NullPointerException when
                // this null is unboxed.
                return null;
            }
        });
    }
}
