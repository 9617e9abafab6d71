/*
 * Unchecked error for a method marked with Subscribe; its message names the annotation, the
 * runtime class of the object and the method name, and it keeps the cause.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.eventbus.Subscribe;

import java.lang.reflect.Method;

class AnnotatedMethodException extends RuntimeException {

    AnnotatedMethodException(Object annotated, Method method, Throwable cause) {
        super(String.format("%s annotated %s.%s(...) must have public modifier",
                Subscribe.class.getSimpleName(), annotated.getClass().getName(), method.getName()), cause);
    }
}
