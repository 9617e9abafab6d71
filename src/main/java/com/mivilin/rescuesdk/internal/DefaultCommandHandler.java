package com.mivilin.rescuesdk.internal;

import android.os.Build;

import com.google.inject.Inject;
import com.google.inject.Provider;

import java.util.List;

/**
 * Runtime permissions exist from API 23 on; there the request goes to PermissionCommandHandler.
 * On older devices every permission is granted at install time, so the request is allowed at once.
 */
public class DefaultCommandHandler implements CommandHandler {
    private final CommandHandler delegate;

    @Inject
    public DefaultCommandHandler(Provider<PermissionCommandHandler> permissionHandler) {
        delegate = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? permissionHandler.get()
                : new AllowAllPolicy();
    }

    @Override
    public boolean canHandle(List<String> args) {
        return delegate.canHandle(args);
    }

    @Override
    public void handle(ToggleListener listener, List<String> args) {
        delegate.handle(listener, args);
    }
}
