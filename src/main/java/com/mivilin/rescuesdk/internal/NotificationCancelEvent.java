package com.mivilin.rescuesdk.internal;

import android.content.Intent;

import com.mivilin.rescuesdk.api.event.Event;

/**
 * The outcome of a request shown to the user: its request code, the activity result code and the
 * result intent. A request whose notification timed out ends with RESULT_CANCELED.
 */
public class NotificationCancelEvent extends Event {
    private final int requestCode;
    private final int resultCode;
    private final Intent intent;

    public NotificationCancelEvent(int requestCode, int resultCode, Intent intent) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.intent = intent;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getIntent() {
        return intent;
    }
}
