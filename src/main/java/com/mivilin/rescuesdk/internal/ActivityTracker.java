/*
 * Android activity lifecycle callbacks plus three methods that each take a LifecycleListener:
 * activated, deactivated and discarded.
 */
package com.mivilin.rescuesdk.internal;

import android.annotation.TargetApi;
import android.app.Application;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public interface ActivityTracker extends Application.ActivityLifecycleCallbacks {
	void activated(LifecycleListener listener);

	void deactivated(LifecycleListener listener);

	void discarded(LifecycleListener listener);

}
