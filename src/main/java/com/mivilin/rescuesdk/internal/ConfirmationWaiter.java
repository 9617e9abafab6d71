/*
 * Turns an asynchronous confirmation into a blocking filter result. matches lets non-trial configs
 * pass at once. For trial configs it dispatches a CallbackEvent holding this object, then blocks
 * until onReady or onFailed sets result and opens the condition.
 */
package com.mivilin.rescuesdk.internal;

import android.os.ConditionVariable;

import com.google.inject.Inject;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;

public class ConfirmationWaiter implements CallbackEvent.Callback2, Filter {

    private ConditionVariable condition = new ConditionVariable();

    private final EventDispatcher dispatcher;
    private boolean result;

    @Inject
    public ConfirmationWaiter(EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void onReady() {
        result = true;
        condition.open();
    }

    @Override
    public void onFailed() {
        result = false;
        // A failure also dispatches a MarkerEvent before the waiting thread is released.
        dispatcher.dispatch(new MarkerEvent());
        condition.open();
    }

    @Override
    public boolean matches(RemoteSessionConfig config) {
		if (!config.isTrial()) {
			return true;
		}

		dispatchRequest();

        // Blocks the calling thread until onReady or onFailed runs on another thread.
        condition.block();

        return result;
	}

    private void dispatchRequest() {
        dispatcher.dispatch(new CallbackEvent(this));
    }
}
