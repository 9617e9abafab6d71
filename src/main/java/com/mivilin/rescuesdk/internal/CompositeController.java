/*
 * Wraps a Lifecycle so that starting first shows the EULA and asks for permissions when each is
 * needed, then starts the delegate. Stopping dismisses the permission prompt before stopping the
 * delegate.
 */
package com.mivilin.rescuesdk.internal;

public class CompositeController implements Lifecycle {
    private EulaPrompt first;
    private PermissionPrompt second;
    private Lifecycle delegate;

    public CompositeController(EulaPrompt eulaController, PermissionPrompt permissionController, Lifecycle delegate) {
        this.first = eulaController;
        this.second = permissionController;
        this.delegate = delegate;
    }

    @Override
    public void start() {
        // The prompts are only triggered here, and the delegate starts right after in either case,
        // without waiting for their outcome.
        if (first.needsEula()) {
            first.showEula();
        }

        if (second.needsPermissions()) {
            second.requestPermissions();
        }

        delegate.start();
    }

    @Override
    public void stop() {
        // Only the permission prompt is dismissed; the EULA prompt is left as it is.
        second.dismiss();
        delegate.stop();
    }

    public EulaPrompt getFirst() {
        return first;
    }

    public PermissionPrompt getSecond() {
        return second;
    }
}
