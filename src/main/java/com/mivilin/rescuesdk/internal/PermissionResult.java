package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.event.Event;

/**
 * The user's answer to a runtime permission request: one grant result per requested permission.
 */
public class PermissionResult extends Event {
    private final String[] permissions;
    private final int[] grantResults;

    public PermissionResult(String[] permissions, int[] grantResults) {
        this.permissions = permissions;
        this.grantResults = grantResults;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public int[] getGrantResults() {
        return grantResults;
    }
}
