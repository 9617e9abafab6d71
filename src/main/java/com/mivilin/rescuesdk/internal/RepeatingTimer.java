/*
 * Watchdog task. After start, it checks once per period whether arm was called since the last
 * tick. If it was, it ticks again; if not, it reports a timeout and cancels both itself and its
 * Timer. All state changes happen under this object's lock, except cancel.
 */
package com.mivilin.rescuesdk.internal;

import java.util.Timer;
import java.util.TimerTask;

public class RepeatingTimer extends TimerTask {
    private final long period;
    private final TimerCallback callback;

    /**
     * Set by arm and cleared by each tick; a period with no arm ends in a timeout.
     */
    private boolean pending;

    /**
     * Volatile because cancel reads it without holding the lock.
     */
    private volatile Timer timer;

    public RepeatingTimer(long milliseconds, TimerCallback callback) {
        this.period = milliseconds;
        this.callback = callback;
    }

    private synchronized void fire() {
        pending = false;
        callback.onTick();
    }

    public synchronized void arm() {
        pending = true;
    }

    public synchronized void start() {
        // A new Timer per start; if scheduling throws, e.g. because this task was already
        // scheduled or cancelled, the new Timer is cancelled so its thread does not linger.
        Timer t = new Timer();
        try {
            t.scheduleAtFixedRate(this, period, period);
        } catch (IllegalStateException e) {
            t.cancel();
            throw e;
        }
        timer = t;
        // Ticks at once, clearing pending, so the first period ends in a timeout unless arm is
        // called within it.
        fire();
    }

    @Override
    public synchronized void run() {
        if (pending) {
            fire();
        } else {
            callback.onTimeout();
            // After a timeout the task and its Timer stop; a TimerTask cannot be scheduled again,
            // so a new RepeatingTimer is needed.
            cancel();
        }
    }

    /**
     * Cancels the Timer with the task, so its thread ends.
     */
    @Override
    public boolean cancel() {
        // Reads the field once so the null check and the cancel use the same Timer.
        Timer t = timer;
        if (t != null) {
            t.cancel();
        }
        return super.cancel();
    }

    public interface TimerCallback {
        void onTimeout();

        void onTick();
    }
}
