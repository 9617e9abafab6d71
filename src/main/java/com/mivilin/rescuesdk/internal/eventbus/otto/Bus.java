package com.mivilin.rescuesdk.internal.eventbus.otto;

import com.mivilin.rescuesdk.api.eventbus.Subscribe;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The SDK's copy of the Otto event bus. Subscribers are public one-argument methods annotated
 * with the SDK's {@link Subscribe}; an event reaches the subscribers of its class and of every
 * superclass and interface. Events posted while subscribers run are queued and delivered after the
 * current one, in posting order.
 */
public class Bus {
    private final String identifier;
    private final Map<Class<?>, Set<Handler>> handlersByType = new ConcurrentHashMap<>();
    private final Map<Class<?>, Set<Class<?>>> flattenedTypes = new ConcurrentHashMap<>();

    private final ThreadLocal<Queue<Delivery>> queue = new ThreadLocal<Queue<Delivery>>() {
        @Override
        protected Queue<Delivery> initialValue() {
            return new ArrayDeque<>();
        }
    };
    private final ThreadLocal<Boolean> dispatching = new ThreadLocal<Boolean>() {
        @Override
        protected Boolean initialValue() {
            return false;
        }
    };

    public Bus(String identifier) {
        this.identifier = identifier;
    }

    /**
     * Registers every subscriber method of the object. Registering the same object again adds
     * nothing.
     */
    public void register(Object object) {
        for (Method method : findSubscribers(object.getClass())) {
            Class<?> type = method.getParameterTypes()[0];
            Set<Handler> handlers = handlersByType.get(type);
            if (handlers == null) {
                synchronized (handlersByType) {
                    handlers = handlersByType.get(type);
                    if (handlers == null) {
                        handlersByType.put(type, handlers = new CopyOnWriteArraySet<>());
                    }
                }
            }
            handlers.add(new Handler(object, method));
        }
    }

    /**
     * Removes every subscriber method of the object; an object that was never registered is
     * ignored.
     */
    public void unregister(Object object) {
        for (Method method : findSubscribers(object.getClass())) {
            Set<Handler> handlers = handlersByType.get(method.getParameterTypes()[0]);
            if (handlers != null) {
                handlers.remove(new Handler(object, method));
            }
        }
    }

    public void post(Object event) {
        for (Class<?> type : flatten(event.getClass())) {
            Set<Handler> handlers = handlersByType.get(type);
            if (handlers != null) {
                for (Handler handler : handlers) {
                    queue.get().add(new Delivery(event, handler));
                }
            }
        }
        dispatchQueued();
    }

    private void dispatchQueued() {
        if (dispatching.get()) {
            return;
        }
        dispatching.set(true);
        try {
            Delivery delivery;
            while ((delivery = queue.get().poll()) != null) {
                delivery.handler.handle(delivery.event);
            }
        } finally {
            dispatching.set(false);
        }
    }

    private static List<Method> findSubscribers(Class<?> type) {
        List<Method> methods = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class) && !method.isBridge()) {
                    if (method.getParameterTypes().length != 1) {
                        throw new IllegalArgumentException("Method " + method
                                + " has @Subscribe annotation but requires " + method.getParameterTypes().length
                                + " arguments.  Methods must require a single argument.");
                    }
                    if (!Modifier.isPublic(method.getModifiers())) {
                        throw new IllegalArgumentException("Method " + method
                                + " has @Subscribe annotation but is not public.");
                    }
                    methods.add(method);
                }
            }
        }
        return methods;
    }

    private Set<Class<?>> flatten(Class<?> type) {
        Set<Class<?>> types = flattenedTypes.get(type);
        if (types == null) {
            types = new LinkedHashSet<>();
            collect(type, types);
            types = Collections.unmodifiableSet(types);
            flattenedTypes.put(type, types);
        }
        return types;
    }

    private static void collect(Class<?> type, Set<Class<?>> types) {
        if (type == null || !types.add(type)) {
            return;
        }
        collect(type.getSuperclass(), types);
        for (Class<?> i : type.getInterfaces()) {
            collect(i, types);
        }
    }

    @Override
    public String toString() {
        return "[Bus \"" + identifier + "\"]";
    }

    private static final class Delivery {
        final Object event;
        final Handler handler;

        Delivery(Object event, Handler handler) {
            this.event = event;
            this.handler = handler;
        }
    }

    private static final class Handler {
        private final Object target;
        private final Method method;

        Handler(Object target, Method method) {
            this.target = target;
            this.method = method;
            method.setAccessible(true);
        }

        void handle(Object event) {
            try {
                method.invoke(target, event);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                throw new RuntimeException("Could not dispatch event: " + event.getClass() + " to handler "
                        + this, cause != null ? cause : e);
            }
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Handler)) {
                return false;
            }
            Handler other = (Handler) o;
            return target == other.target && method.equals(other.method);
        }

        @Override
        public int hashCode() {
            return 31 * System.identityHashCode(target) + method.hashCode();
        }

        @Override
        public String toString() {
            return "[EventHandler " + method + "]";
        }
    }
}
