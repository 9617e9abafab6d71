/*
 * Event that carries an Activity together with an Intent; both are fixed at construction and only
 * read back through the getters.
 */
package com.mivilin.rescuesdk.internal;

import android.app.Activity;
import android.content.Intent;

import com.mivilin.rescuesdk.api.event.Event;

public class ActivityResultEvent extends Event {
    private final Activity activity;
    private final Intent intent;

    public ActivityResultEvent(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    public Activity getActivity() {
        return this.activity;
    }

    public Intent getIntent() {
        return this.intent;
    }
}
