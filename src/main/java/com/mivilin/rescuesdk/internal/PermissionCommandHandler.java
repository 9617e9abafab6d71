/*
 * Handles permission requests. Below Android M it reports success at once. Otherwise it checks the
 * factories in order, special permissions first, and passes the handler from the first matching
 * factory to the permission store, which keeps the listener's callback.
 */
package com.mivilin.rescuesdk.internal;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

@Singleton
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class PermissionCommandHandler implements CommandHandler {

    private final Context context;
    private final EventDispatcher eventDispatcher;
    private final Executor executor;
    private final RescueConnection.RescueConnectionFactory[] handlers;
    private final ListenerBridge permissionStore;

    @Inject
    public PermissionCommandHandler(
        Context context,
        EventDispatcher eventDispatcher,
        @BindingQualifier Executor executor,
        ListenerBridge permissionStore
    ) {
        super();
        this.context = context;
        this.eventDispatcher = eventDispatcher;
        this.executor = executor;
        this.permissionStore = permissionStore;
        // Order matters: the special-permission factory is checked before the generic one, and the
        // first factory that supports the set is used.
        handlers = new RescueConnection.RescueConnectionFactory[] {
            new SpecialPermissionHandler.SpecialPermissionHandlerFactory(context),
            new PermissionRequest2.Factory()
        };
    }

    @Override
    public boolean canHandle(
        List<String> permissions
    ) {
        // Accepts every list, including an empty one.
        return true;
    }

    @Override
    public void handle(
        ToggleListener listener,
        List<String> permissions
    ) {
        // Runtime permissions begin at API 23, so earlier devices report true without asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            listener.onStateChanged(true);
            return;
        }

        // The set is used only for support checks; factories still receive the original list, with
        // its order and duplicates.
        final Set<String> permissionsSet = new HashSet<>(permissions);
        for (RescueConnection.RescueConnectionFactory factory : handlers) {
            if (factory.supports(permissionsSet)) {
                RescueConnection handler = factory.create(
                        context,
                        eventDispatcher,
                        executor,
                        permissions,
                        listener,
                        permissionStore
                );
                // One handler per request; if no factory supports the set, the listener is never
                // called.
                permissionStore.handle(handler);
                return;
            }
        }
    }
}
