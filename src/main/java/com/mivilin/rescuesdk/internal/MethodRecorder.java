package com.mivilin.rescuesdk.internal;

import com.google.common.base.Defaults;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Invocation handler that can be used to retrieve the last called method on a dynamic proxy.
 */
public class MethodRecorder<T> implements InvocationHandler {

    private T proxy;
    private Method lastInvoked;

    /**
     * cls must be an interface, because Proxy.newProxyInstance accepts only interfaces.
     */
    public MethodRecorder(final Class<T> cls) {
        Class<?>[] interfaces = new Class<?>[1];
        interfaces[0] = cls;
        proxy = cls.cast(Proxy.newProxyInstance(MethodRecorder.class.getClassLoader(), interfaces, this));
    }

    public T getProxy() {
        return proxy;
    }

    public Method getLastInvoked() {
        return lastInvoked;
    }

    /**
     * Keeps only the latest Method; arguments are dropped and every call returns null,
     * or the zero value of the return type when it is primitive.
     */
    @Override
    public Object invoke(final Object proxy, final Method method, final Object[] args)
            throws Throwable {
        lastInvoked = method;
        return Defaults.defaultValue(method.getReturnType());
    }
}
