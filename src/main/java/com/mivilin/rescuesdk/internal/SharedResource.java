/*
 * Shares one lazily loaded object among holders through reference counting. obtain2 counts a
 * holder and either hands over the loaded value or queues the callback and starts a single load.
 * release drops a holder and unloads the value when the count reaches zero. Every read and write
 * of refCount, value, waiters and loading happens inside tasks given to executor, including the
 * completion of source.load, which is posted back there.
 */
package com.mivilin.rescuesdk.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.slf4j.Logger;

public class SharedResource<ObjectType> implements Resource<ObjectType> {
    /**
     * Constant true, so the null check in obtain2 never throws.
     */
    private static final boolean assertionsDisabled = true;

    public interface ResourceSource<ObjectType> {
        void load(Resource.Callback<ObjectType> callback);

        void unload(ObjectType resource);
    }

    private final Logger LOG = InternalLoggerFactory.forClass(getClass());

    private List<Callback<ObjectType>> waiters = new ArrayList<Callback<ObjectType>>();
    private final ResourceSource<ObjectType> source;
    private int refCount;
    private ObjectType value;
    private Executor executor;
    /**
     * Set from the start of a load until its result is handled, so obtain2 calls made in between
     * share that one load.
     */
    private boolean loading;

    public SharedResource(ResourceSource<ObjectType> source, Executor executor) {
        this.source = source;
        this.executor = executor;
    }

    @Override
    public void obtain2(Callback<ObjectType> callback) {
        if (!assertionsDisabled && callback == null) {
            throw new AssertionError();
        }

        executor.execute(
            new Runnable() {
                @Override
                public void run() {
                    refCount++;

                    if (value == null) {
                        waiters.add(callback);

                        if (!loading) {
                            loading = true;

                            source.load(
                                new Callback<ObjectType>() {
                                    @Override
                                    public void onAvailable(final ObjectType loaded) {
                                        executor.execute(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    loading = false;

                                                    // If every holder released during the load, the
                                                    // result is unloaded at once and the waiting
                                                    // callbacks are dropped without notice. For example,
                                                    // with obtain2, then release, then load completion,
                                                    // the count is 0, so unload runs.
                                                    if (refCount > 0) {
                                                        value = loaded;

                                                        for (Callback<ObjectType> waiter : waiters) {
                                                            waiter.onAvailable(value);
                                                        }

                                                        waiters.clear();
                                                    } else {
                                                        source.unload(loaded);
                                                        waiters.clear();
                                                    }
                                                }
                                            }

                                        );
                                    }
                                }
                            );
                        }
                    } else {
                        callback.onAvailable(value);
                    }
                }
            }
        );
    }

    /**
     * Delivers only when a holder exists and the value is loaded; otherwise the callback is
     * dropped rather than queued.
     */
    private void deliverIfAvailable(Callback<ObjectType> callback) {
        if (refCount > 0 && value != null) {
            callback.onAvailable(value);
        }
    }

    @Override
    public void whenAvailable(final Callback<ObjectType> callback) {
        executor.execute(
            () -> deliverIfAvailable(callback)
        );
    }

    private void releaseNow() {
        // Extra releases are logged and ignored, so the count never goes below zero.
        if (refCount <= 0) {
            LOG.warn("release() was called more times than obtain()");
        } else {
            refCount--;

            // Two obtain2 calls followed by two releases unload on the second release. A release
            // made while loading finds value still null and leaves the unload to the load
            // completion.
            if (refCount == 0 && value != null) {
                source.unload(value);
                value = null;
            }
        }
    }

    @Override
    public void release() {
        executor.execute(() -> releaseNow());
    }
}
