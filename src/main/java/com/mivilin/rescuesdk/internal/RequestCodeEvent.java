/*
 * Event carrying an int request code, which putInto writes into an Intent as an int extra.
 */
package com.mivilin.rescuesdk.internal;

import android.content.Intent;

import com.mivilin.rescuesdk.api.event.Event;

public class RequestCodeEvent extends Event {
    public static final String EXTRA_REQUEST_CODE = "ARG_REQUESTCODE";
    private final int requestCode;

    public RequestCodeEvent(int requestCode) {
        this.requestCode = requestCode;
    }

    public void putInto(Intent intent) {
        // The literal is the same text as EXTRA_REQUEST_CODE, which readers should use as the key.
        intent.putExtra("ARG_REQUESTCODE", this.requestCode);
    }

    public int getRequestCode() {
        return this.requestCode;
    }
}
