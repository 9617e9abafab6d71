/*
 * Calls a reflected method with one argument on a fixed target. Reflection failures are converted
 * into this module's exceptions: an access failure becomes AnnotatedMethodException, and an
 * exception thrown by the method becomes InvocationFailedException.
 */
package com.mivilin.rescuesdk.internal;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

class MethodInvoker {

    private Object target;
    private Method method;

    MethodInvoker(Object target, Method method) {
        this.target = target;
        this.method = method;
    }

    void invoke(Object event) {
        try {
            // Only public methods not yet marked accessible get setAccessible. This lets a public
            // method declared in a non-public class be invoked.
            if (shouldMakeAccessible()) {
                method.setAccessible(true);
            }
            method.invoke(target, event);
        } catch (IllegalAccessException cause) {
            throw new AnnotatedMethodException(target, method, cause);
        } catch (InvocationTargetException cause) {
            Throwable originalCause = cause.getCause();
            // A RuntimeException thrown by the method becomes the direct cause. A checked
            // exception or an Error keeps the InvocationTargetException wrapper as the cause.
            if (originalCause instanceof RuntimeException) {
                throw new InvocationFailedException(target, method, originalCause);
            } else {
                throw new InvocationFailedException(target, method, cause);
            }
        }
    }

    private boolean shouldMakeAccessible() {
        return Modifier.isPublic(method.getModifiers()) && !method.isAccessible();
    }

    /**
     * Reads index 0, so a method with no parameters throws ArrayIndexOutOfBoundsException here.
     */
    Class getParameterType() {
        return method.getParameterTypes()[0];
    }
}
