package com.mivilin.rescuesdk.internal;

/**
 * The second prompt of CompositeController, shown after the EULA.
 */
public interface PermissionPrompt {
    boolean needsPermissions();

    void requestPermissions();

    void dismiss();
}
