package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.session.Session;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A factory for creating transfer tasks.
 */
public class SessionFactory2 implements TransferTask.TransferTaskFactory {

    private final EventDispatcher eventDispatcher;
    private final Session session;
    private final ScheduledExecutorService scheduler;

    /**
     * Creates a new instance with the provided details.
     */
    @Inject
    public SessionFactory2(
            final EventDispatcher eventDispatcher, final Session session
    ) {
        this.eventDispatcher = eventDispatcher;
        this.session = session;

        // One single-threaded scheduler is shared by every timer this factory creates, so their
        // scheduled work runs one task at a time.
        scheduler = newIdleEndingScheduler();
    }

    /**
     * A single-threaded scheduler whose thread ends once idle with nothing scheduled, and starts
     * again when work is scheduled.
     */
    static ScheduledExecutorService newIdleEndingScheduler() {
        final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
        executor.setKeepAliveTime(60, TimeUnit.SECONDS);
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    /**
     * Creates a new instance of the transfer task with the provided details.
     *
     * @param task the future task
     * @return the task
     */
    @Override
    public TransferTask createTask(Scheduler task) {
        return new ReconnectTimer(session, scheduler, task, eventDispatcher);
    }
}
