/*
 * Passes every frame on to the superclass while feeding at most one copied frame at a time to a
 * handler. setListener acts only when the handler is ready and the one-slot queue is empty: it
 * copies the frame into a reused buffer, queues it, and schedules processNext on the single-thread
 * worker executor. processNext runs handler.prepare, frees the slot, and hands any non-null result
 * to the callback executor, where consume receives it. Frames that arrive while the slot is taken
 * are not processed.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.mivilin.rescuesdk.internal.ext.SingleThread;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import com.mivilin.rescuesdk.internal.VideoFrameListeners.I420Frame;

public class ExecutorEventQueue extends DelegatingSettings {
    private final Executor callbackExecutor;
    private final Executor workerExecutor;
	private final QueueHandler handler;
    /**
     * Capacity 1, so a free slot means the previous frame's prepare has finished and pendingItem
     * may be overwritten.
     */
    private final BlockingQueue<I420Frame> queue = new LinkedBlockingDeque<>(1);
	private I420Frame pendingItem;

	@Inject
	public ExecutorEventQueue(@BindingQualifier Executor callbackExecutor,
                              @SingleThread Executor workerExecutor,
							  @Assisted QueueHandler handler)
    {
        this.callbackExecutor = callbackExecutor;
        this.workerExecutor = workerExecutor;
		this.handler = handler;
    }

	private void processNext() {
		I420Frame i420 = queue.peek();
		Object input = handler.prepare(i420);
		// The frame is removed only after prepare, which keeps the slot taken so setListener
		// cannot overwrite pendingItem while prepare reads it.
		queue.remove(i420);

		if(input != null) {
			callbackExecutor.execute(() -> deliver(input));
		}
	}

    @Override
    public void setListener(I420Frame frame) {
    	if(handler.isReady() && queue.remainingCapacity() > 0) {
			// The copy buffer is reallocated only when the format changes, so frames of the same
			// format reuse one buffer.
			if(pendingItem == null || !pendingItem.sameFormat(frame)) {
				pendingItem = new I420Frame(frame.width, frame.height, frame.strides, null);
			}
			pendingItem.copyFrom(frame);
            queue.add(pendingItem);
			workerExecutor.execute(this::processNext);
        }
        super.setListener(frame);
    }

	private void deliver(Object input) {
		handler.consume(input);
	}

	@Override
	public String toString() {
		return super.toString() + "(" + handler.getClass().getSimpleName() + ")";
	}

	public interface QueueHandler<T> {
		boolean isReady();

		void consume(T input);

		T prepare(I420Frame i420);
	}

	public interface QueueHandlerFactory {
		ExecutorEventQueue create(QueueHandler handler);
	}
}
