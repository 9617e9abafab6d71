/*
 * Handles permissions that Android grants only through a system settings screen: writing system
 * settings and drawing overlays. The factory accepts a request only when it holds exactly one such
 * permission, then picks the settings action and a grant checker for it. start registers the
 * handler on the event bus and dispatches a RequestCodeEvent. An ActivityResultEvent carrying the
 * matching code opens the settings screen. A NotificationCancelEvent unregisters the handler and,
 * on a matching code, re-checks the grant on the executor. The result goes to the toggle listener,
 * and then the connection listener is told the handler is finished.
 */
package com.mivilin.rescuesdk.internal;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.google.common.collect.Sets;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.eventbus.Subscribe;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Requests a special permission by opening the matching system settings screen.
 */

@TargetApi(Build.VERSION_CODES.M)
public class SpecialPermissionHandler implements RescueConnection {

    public static final String ARG_REQUEST_CODE_KEY = "ARG_REQUESTCODE";
    /**
     * Masked to 0..65535, so the code is non-negative and fits in 16 bits. It comes from the
     * class's identity hash, so it can differ from one process run to the next.
     */
    public static final int requestCode = SpecialPermissionHandler.class.hashCode() & 0x0000FFFF;
    private final Context context;
    private final EventDispatcher dispatcher;
    private final Executor executor;
    private final String permission;
    private final String action;

    private final PermissionChecker checker;

    private final ToggleListener toggleListener;
    private final RescueConnectionListener listener;

    public SpecialPermissionHandler(Context context, EventDispatcher dispatcher, @BindingQualifier Executor executor,
                                    String permission, String action, PermissionChecker checker,
                                    ToggleListener toggleListener,
                                    RescueConnectionListener listener) {
        this.context = context;
        this.dispatcher = dispatcher;
        this.executor = executor;
        this.permission = permission;
        this.action = action;
        this.checker = checker;
        this.toggleListener = toggleListener;
        this.listener = listener;
    }

    private void openSettings(Activity activity) {
        Intent i = new Intent(action);
        // The package URI points the settings screen at this app's own entry.
        i.setData(Uri.parse("package:" + context.getPackageName()));
        // A failed launch is caught, so no settings screen opens and no state is reported from
        // this call.
        try {
            activity.startActivityForResult(i, requestCode);
        } catch (Exception e) {
            // fail to start activity
        }
    }

    private void applyState(boolean state) {
        toggleListener.onStateChanged(state);
        // Reports the state first, then tells the listener this handler is done.
        listener.finish(this);
    }

    @Override
    public boolean isActive() {
        // A granted permission is also pushed to the toggle listener; a refused one reports
        // nothing.
        if (isGranted()) {
            toggleListener.onStateChanged(true);
            return true;
        } else {
            return false;
        }
    }

    @Subscribe
    public void onActivityResult(ActivityResultEvent event) {
        Intent i = event.getIntent();
        // The -1 default can never match, because requestCode lies in 0..65535, so intents without
        // the extra are ignored.
        if (i.getIntExtra(ARG_REQUEST_CODE_KEY, -1) == requestCode) {
            openSettings(event.getActivity());
        }
    }

    @Override
    public void start() {
        // With an empty permission nothing is registered or dispatched.
        if (permission.isEmpty()) {
            return;
        }

        dispatcher.add(this);
        dispatcher.dispatch(new RequestCodeEvent(requestCode));
    }

    @Subscribe
    public void onNotificationCancel(NotificationCancelEvent event) {
        // Unregisters before checking the code, so a cancel event with any code stops this handler
        // receiving further events.
        dispatcher.remove(this);
        if (event.getRequestCode() == requestCode) {
            // The grant check and both listener calls run on the executor, not on the dispatching
            // thread.
            executor.execute(this::updateState);
        }
    }

    @Override
    public boolean isSameAs(RescueConnection connection) {
        if (!(connection instanceof SpecialPermissionHandler)) {
            return false;
        }

        SpecialPermissionHandler handler = (SpecialPermissionHandler) connection;
        // Two handlers count as the same when their permission strings are equal; action and
        // checker are not compared.
        return permission.equals(handler.getPermission());
    }

    private boolean isGranted() {
        return checker.isGranted(permission);
    }

    private void updateState() {
        applyState(isGranted());
    }

    public String getPermission() {
        return permission;
    }

    public interface PermissionChecker {
        boolean isGranted(String permission);
    }

    public static class SpecialPermissionHandlerFactory implements RescueConnectionFactory {
        private static final Set<String> SPECIAL_PERMISSIONS;
        private static final Map<String, String> SETTINGS_ACTIONS;

        static {
            SPECIAL_PERMISSIONS = new HashSet<>();

            SPECIAL_PERMISSIONS.add(Manifest.permission.WRITE_SETTINGS);
            SPECIAL_PERMISSIONS.add(Manifest.permission.SYSTEM_ALERT_WINDOW);

            SETTINGS_ACTIONS = new HashMap<>();
            SETTINGS_ACTIONS.put(Manifest.permission.WRITE_SETTINGS, Settings.ACTION_MANAGE_WRITE_SETTINGS);

            // The overlay settings action is given as a literal string rather than a Settings
            // constant.
            String ACTION_MANAGE_OVERLAY_PERMISSION = "android.settings.action.MANAGE_OVERLAY_PERMISSION";
            SETTINGS_ACTIONS.put(Manifest.permission.SYSTEM_ALERT_WINDOW, ACTION_MANAGE_OVERLAY_PERMISSION);
        }

        private final Context context;
        private final Map<String, PermissionChecker> checkers = new HashMap<>();

        public SpecialPermissionHandlerFactory(Context context) {
            // Checkers are keyed by the same two permissions as SPECIAL_PERMISSIONS and capture
            // the constructor's context parameter.
            checkers.put(Manifest.permission.WRITE_SETTINGS, new PermissionChecker() {
                @Override
                public boolean isGranted(String permission) {
                    // @TargetApi only silences lint, so the SDK check is still needed at runtime;
                    // below M both permissions are treated as granted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        return Settings.System.canWrite(context);
                    } else {
                        return true;
                    }
                }
            });
            checkers.put(Manifest.permission.SYSTEM_ALERT_WINDOW, new PermissionChecker() {
                @Override
                public boolean isGranted(String permission) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        return Settings.canDrawOverlays(context);
                    } else {
                        return true;
                    }
                }
            });

            this.context = context;
        }

        @Override
        public boolean supports(Set<String> candidates) {
            // Example: {SYSTEM_ALERT_WINDOW} → true; {CAMERA} → false; {SYSTEM_ALERT_WINDOW,
            // CAMERA} → throws.
            Set<String> special = Sets.intersection(candidates, SPECIAL_PERMISSIONS);

            if (!special.isEmpty()) {
                if (candidates.size() > 1) {
                    throw new RuntimeException("Requesting special permissions with other permissions is not implemented yet in Rescue permission dialog handler. Requested permissions: " + Arrays.toString(candidates.toArray()));
                }
                return true;
            }

            return false;
        }

        @Override
        public RescueConnection create(Context context, EventDispatcher dispatcher, @BindingQualifier Executor executor, List<String> permissions, ToggleListener toggleListener, RescueConnectionListener listener) {
            // one and only
            String permission = permissions.get(0);
            // Expects that supports() accepted the list, so the first entry is one of the two
            // mapped permissions; for any other permission, both lookups yield null.
            String action = SETTINGS_ACTIONS.get(permission);
            PermissionChecker checker = checkers.get(permission);

            return new SpecialPermissionHandler(context, dispatcher, executor, permission, action, checker, toggleListener, listener);
        }
    }
}
