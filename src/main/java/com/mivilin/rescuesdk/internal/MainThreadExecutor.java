package com.mivilin.rescuesdk.internal;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Utility executor that does the callback on main thread
 */
public class MainThreadExecutor implements Executor {
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        // Always queued, even from the main thread; never runs inline.
        handler.post(command);
    }
}
