package com.mivilin.rescuesdk.internal;

import android.content.Context;
import android.os.ConditionVariable;

import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.mivilin.mediaclientlibjava.MediaClientLib;
import com.mivilin.mediaclientlibjava.MediaSession;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Creates the MediaClientLib object on an internal worker thread using the raw binding and wraps it to
 * marshall method calls to the same thread and wraps return MediaSession objects as marshalling sessions.
 */
public class MediaClientProvider2 implements MediaClientFactory {

    /**
     * The Method for MediaClientLib.release(), captured once by calling it on a recording proxy.
     * invoke compares against it so that release blocks even though it returns void.
     */
    private final static Method releaseMethod;
    private final Logger logger = LoggerFactory.getLogger(getClass().getName());
    private MediaClientFactory rawFactory;
    private Executor executor;
    private EventDispatcher eventDispatcher;

    Context context;

    @Inject
    public MediaClientProvider2(@Named("raw") MediaClientFactory rawFactory, EventDispatcher eventDispatcher, Context context) {
        this.rawFactory = rawFactory;
        this.eventDispatcher = eventDispatcher;
        this.context = context;
        // A single worker thread per provider, so every library and session call runs on that
        // thread in submission order.
        executor = newExecutor();
    }

    static {
        MethodRecorder<MediaClientLib> recorder = new MethodRecorder<>(MediaClientLib.class);
        recorder.getProxy().release();
        releaseMethod = recorder.getLastInvoked();
    }

    private void createLibraryAsync(ResultHolder holder, ConditionVariable variable) {
        MediaClientLib mediaClient = rawFactory.create();
        // On null the holder stays empty but the variable still opens, so create() returns null
        // instead of blocking forever.
        if (mediaClient != null) {
            holder.set(wrap(mediaClient, MediaClientLib.class, executor, eventDispatcher));
        } else {
            logger.error("Failed to create mediaLib");
        }
        variable.open();
    }

    private Executor newExecutor() {
        // Only the execute method reference is kept. Tasks run one at a time on one thread.
        return Executors.newSingleThreadExecutor()::execute;
    }

    /**
     * Creates the MediaClientLib object on a worker thread and waits for it.
     */
    @Override
    public MediaClientLib create() {

        // Items captured by the worker thread
        final ResultHolder holder = new ResultHolder();
        final ConditionVariable variable = new ConditionVariable();

        executor.execute(() -> createLibraryAsync(holder, variable));

        // This must not be called from the executor thread: its task could never run, and block()
        // would never return.
        variable.block();
        return (MediaClientLib) holder.get();
    }

    // This is limited to interface type T even though the result is assignable to <T> because Android
    // Proxy cannot create proxy objects from non abstract classes.  Therefore, the classes decorated
    // must be converted to interfaces.
    private static <WrapperInterface> WrapperInterface wrap(WrapperInterface target, Class<WrapperInterface> interfaceToken, Executor executor, EventDispatcher eventDispatcher) {
        // A null target gives null, not a proxy.
        return (target == null) ? null : (WrapperInterface) Proxy.<WrapperInterface>newProxyInstance(
                MediaClientProvider2.class.getClassLoader(),
                new Class[]{interfaceToken},
                new ThreadedInvocationHandler(executor, target, eventDispatcher)
        );
    }

    public Executor getExecutor() {
        return executor;
    }

    /**
     * Holds the result produced on the worker thread.
     */

    static class ResultHolder {
        /**
         * Written on the worker thread and read only after block() returns. That return follows
         * the worker's open().
         */
        private Object value;
        private Throwable error;

        private ResultHolder() {
        }

        public Throwable getError() {
            return error;
        }

        public void setError(Throwable error) {
            this.error = error;
        }

        public Object get() {
            return value;
        }

        public void set(Object value) {
            this.value = value;
        }
    }

    /**
     * Marshals invocations on the wrapped object to the executor.  Returned MediaSession
     * objects are wrapped as well so that their calls are also marshalled to the executor thread.
     */
    static class ThreadedInvocationHandler implements InvocationHandler {
        private Object target;
        private Executor executor;
        private EventDispatcher eventDispatcher;

        public ThreadedInvocationHandler(Executor executor, Object target, EventDispatcher eventDispatcher) {
            this.executor = executor;
            this.target = target;
            this.eventDispatcher = eventDispatcher;
        }

        // MUST run within the executor so it can't wait for a variable
        private void invokeAndStore(Method method, Object[] args, ResultHolder holder, ConditionVariable variable) {
            try {
                Object result = method.invoke(target, args);
                // MediaSession results are wrapped so their calls are marshalled too. Other
                // results are returned unchanged.
                holder.set((method.getReturnType() != MediaSession.class) ? result : wrap((MediaSession) result, MediaSession.class, executor, eventDispatcher));
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
                holder.setError(e.getCause());
                // Nobody waits for a void call other than release, so its failure is thrown here.
                if (method.getReturnType() == void.class && !method.equals(releaseMethod)) {
                    throw new RuntimeException(e);
                }
            } finally {
                variable.open();
            }
        }

        @Override
        /**
         * Invokes the method on the executor and waits for it when it returns a value or is release().
         */
        public Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable {
            final ResultHolder holder = new ResultHolder();
            final ConditionVariable variable = new ConditionVariable();

            executor.execute(() -> invokeAndStore(method, args, holder, variable));

            // Void calls other than release are not awaited, and the caller gets null. A blocking
            // call made from the executor thread itself would wait forever.
            if ((method.getReturnType() != void.class) || method.equals(releaseMethod)) {
                variable.block();
                if (holder.getError() != null) {
                    throw holder.getError();
                }
            }
            // For calls that are not awaited, the holder may still be empty here. Their result is
            // null either way.
            return holder.get();
        }
    }
}
