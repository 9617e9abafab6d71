/*
 * Tells registered LifecycleListeners when the app crosses between having no started activity and
 * having at least one. It does this from the activity lifecycle callbacks: onActivityStarted and
 * onActivityStopped move a counter and then re-evaluate a foreground flag. The other lifecycle
 * callbacks do nothing. Listeners enter through discarded() and leave through deactivated().
 * activated() is what is called on each of them when the flag flips.
 */
package com.mivilin.rescuesdk.internal;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@TargetApi(14)
public class ForegroundTracker implements ActivityTracker {
    private boolean foreground;
    private List<LifecycleListener> listeners = new ArrayList<>();
    private AtomicInteger startedCount = new AtomicInteger();

    /**
     * Becomes foreground when the count reaches exactly 1 and clears only at 0. Trace: start A
     * gives 1 and sets the flag; start B gives 2, no change; stop A gives 1, no change; stop B
     * gives 0, the flag clears and listeners are notified.
     */
    private void updateForeground() {
        int count = startedCount.get();
        boolean z = true;
        boolean committed = foreground;
        if (committed ? count == 0 : count != 1) {
            z = false;
        }
        if (z != committed) {
            foreground = z;
            for (LifecycleListener listener : listeners) {
                // Runs after the flag is updated, so each listener sees the new value.
                activated(listener);
            }
        }
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }


    @Override
    public void activated(LifecycleListener listener) {
        if (foreground) {
            listener.onStop();
        } else {
            listener.onStart();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

        startedCount.incrementAndGet();
        updateForeground();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount.decrementAndGet();
        updateForeground();
    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }


    @Override
    public void onActivityResumed(Activity activity) {

    }


    @Override
    public void deactivated(LifecycleListener listener) {
        listeners.remove(listener);
    }

    /**
     * Adds the listener without notifying it, so it hears only about later transitions; adding it
     * twice makes it notified twice.
     */
    @Override
    public void discarded(LifecycleListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
