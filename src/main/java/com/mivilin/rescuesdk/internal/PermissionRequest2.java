/*
 * Requests Android runtime permissions through an activity reached via the event dispatcher.
 * isActive first drops permissions already granted and, if none remain, reports success to the
 * toggle listener at once. Otherwise start registers this object as a subscriber and dispatches a
 * RequestCodeEvent. When an ActivityResultEvent arrives whose intent carries the matching request
 * code, the remaining permissions are requested on that activity. The result is reported as
 * all-granted or not, after which the object unsubscribes and tells the result listener it has
 * finished.
 */
package com.mivilin.rescuesdk.internal;

import android.annotation.TargetApi;
import android.content.Context;

import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

@TargetApi(23)
public class PermissionRequest2 implements RescueConnection {
    /**
     * Masking keeps the code between 0 and 65535, so it is never negative and fits in 16 bits.
     */
    public static final int REQUEST_CODE = PermissionRequest2.class.hashCode() & 65535;
    public static final String EXTRA_REQUEST_CODE = "ARG_REQUESTCODE";
    private final Context context;
    private final EventDispatcher dispatcher;
    private final RescueConnection.RescueConnectionListener resultListener;
    private final ToggleListener permissionListener;
    /**
     * Not final because isActive replaces it with the subset still denied.
     */
    private List<String> permissions;

    public PermissionRequest2(Context context, EventDispatcher dispatcher, List<String> permissions, ToggleListener permissionListener, RescueConnection.RescueConnectionListener resultListener) {
        this.context = context;
        this.dispatcher = dispatcher;
        this.permissionListener = permissionListener;
        this.resultListener = resultListener;
        this.permissions = permissions;
    }

    private void retainDeniedPermissions() {
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            // -1 is PackageManager.PERMISSION_DENIED, so only permissions not yet granted are
            // kept.
            if (context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid()) == -1) {
                deniedPermissions.add(permission);
            }
        }

        permissions = deniedPermissions;
    }

    @Override
    public boolean isActive() {
        retainDeniedPermissions();
        if (permissions.isEmpty()) {
            permissionListener.onStateChanged(true);
            return true;
        }
        return false;
    }

    @Override
    public boolean isSameAs(RescueConnection session) {
        if (!(session instanceof PermissionRequest2)) {
            return false;
        }
        PermissionRequest2 permissionSession = (PermissionRequest2)session;
        // List equality is order-sensitive, and either list may already have been pruned by
        // isActive.
        return permissions.equals(permissionSession.getPermissions());
    }

    @Override
    public void start() {
        // Registering before dispatching makes sure the ActivityResultEvent and PermissionResult
        // that follow reach this instance.
        dispatcher.add(this);
        dispatcher.dispatch(new RequestCodeEvent(REQUEST_CODE));
    }

    @Subscribe
    public void onPermissionResult(PermissionResult permissionResult) {
        permissionListener.onStateChanged(allGranted(permissionResult.getGrantResults()));
        // Unregisters before finish so no later result reaches this instance.
        dispatcher.remove(this);
        resultListener.finish(this);
    }

    @Subscribe
    public void onPermissionRequest(ActivityResultEvent activityResultEvent) {
        // A missing extra defaults to -1, which can never equal REQUEST_CODE because that code is
        // masked to be non-negative.
        int requestCode = activityResultEvent.getIntent().getIntExtra(EXTRA_REQUEST_CODE, -1);
        if (requestCode == REQUEST_CODE) {
            activityResultEvent.getActivity().requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
        }
    }

    /**
     * An empty result array counts as all granted; any -1 (denied) entry makes the result false.
     */
    private boolean allGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == -1) {
                return false;
            }
        }
        return true;
    }

    public List<String> getPermissions() {
        return permissions;
    }

    public static class Factory implements RescueConnection.RescueConnectionFactory {
        public Factory() {
        }

        @Override
        public boolean supports(Set<String> permissions) {
            // Accepts every permission set, so this factory can serve any request.
            return true;
        }

        @Override
        public RescueConnection create(Context context, EventDispatcher dispatcher, @BindingQualifier Executor executor, List<String> permissions, ToggleListener permissionListener, RescueConnection.RescueConnectionListener resultListener) {
            return new PermissionRequest2(context, dispatcher, permissions, permissionListener, resultListener);
        }
    }
}
