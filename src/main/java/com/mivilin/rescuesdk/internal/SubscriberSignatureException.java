/*
 * Error whose message says that a Subscribe-annotated method must have one parameter, naming the
 * object's class and the method, as in "Subscribe annotated Foo.onEvent(...) must have one
 * parameter".
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.eventbus.Subscribe;

import java.lang.reflect.Method;

class SubscriberSignatureException extends RuntimeException {
    SubscriberSignatureException(Object object, Method method) {
        super(String.format("%s annotated %s.%s(...) must have one parameter",
                Subscribe.class.getSimpleName(), object.getClass().getName(), method.getName()));
    }
}
