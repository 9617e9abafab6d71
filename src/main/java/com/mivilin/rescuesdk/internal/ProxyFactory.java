package com.mivilin.rescuesdk.internal;

import com.google.common.base.Defaults;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

/**
 * Wraps one dynamic proxy over the given interfaces whose methods only return default values.
 */
public final class ProxyFactory {

    private List<Class> interfaces;
    private final Object proxy;

    public ProxyFactory(Class[] interfaces) {
        this.interfaces = Arrays.asList(interfaces);
        this.proxy = Proxy.newProxyInstance(
                ProxyFactory.class.getClassLoader(),
                interfaces,
                new ProxyInvocationHandler());
    }

    public <T> T asType(Class<T> type) {
        // This is an exact membership check: a super-interface of a listed one is refused even
        // though the proxy implements it.
        if (!interfaces.contains(type)) {
            throw new ClassCastException("This factory does not implement " + type.getName());
        }
        return (T) proxy;
    }

    public static ProxyFactory of(Class...interfaces) {
        return new ProxyFactory(interfaces);
    }

    public static <T> T orDefault(@RuntimeAnnotation T type, Class<T> interfaces) {
        // A null argument falls back to a do-nothing proxy of the given interface.
        return type != null ? type : createDefault(interfaces);
    }

    public static <T> T createDefault(Class<T> interfaces) {
        return ProxyFactory.of(interfaces).asType(interfaces);
    }

    /**
     * A do-nothing object of the interface: like createDefault, but a method that returns a Set,
     * List or Map gives a new empty one, since callers add to and iterate what they get (e.g.
     * PayloadHandler.getVisitors in SessionController2.startSession).
     */
    public static <T> T noOp(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(ProxyFactory.class.getClassLoader(), new Class[]{type},
                (proxy, method, args) -> method.getReturnType() == java.util.Set.class ? new java.util.HashSet<>()
                        : method.getReturnType() == List.class ? new java.util.ArrayList<>()
                        : method.getReturnType() == java.util.Map.class ? new java.util.HashMap<>()
                        : Defaults.defaultValue(method.getReturnType())));
    }

    // Answers every call with the default value of the method's return type
    static class ProxyInvocationHandler implements InvocationHandler {

        private ProxyInvocationHandler() {
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // For example 0 for int, false for boolean and null for reference types; equals,
            // hashCode and toString also return false, 0 and null.
            return Defaults.defaultValue(method.getReturnType());
        }
    }
}
