package com.mivilin.rescuesdk.api.session;

import android.content.Context;
import android.os.Build;

import com.google.common.annotations.VisibleForTesting;
import com.mivilin.rescuesdk.api.RescueSDK;
import com.mivilin.rescuesdk.api.ext.Extension;
import com.mivilin.rescuesdk.internal.RescueAppHolder;
import com.mivilin.rescuesdk.internal.RescueSessionFactory;

import java.util.Locale;

/**
 * Session factory implementation that provides factory methods for Session creation
 */
@SuppressWarnings("unused")
public abstract class SessionFactory {

    /**
     * Read once when the class loads. Tests can change it through setMinSupportedApiLevel().
     */
    private static int minSupportedApiLevel = RescueSDK.getMinSupportedAndroidApiLevel();

    /**
     * Creates a new instance of {@link SessionFactory}
     *
     * @return with an instance of {@link SessionFactory}
     */
    public static SessionFactory newInstance() {
        // The API-level check runs first. An unsupported device reports that, even if the
        // lifecycle reporter is also missing.
        throwExceptionIfApiLevelIsBelowSupported();
        throwExceptionIfLifecycleRepoterNotInitialized();
        return new RescueSessionFactory();
    }

    private static void throwExceptionIfApiLevelIsBelowSupported() {
        if (Build.VERSION.SDK_INT < minSupportedApiLevel) {
            // Locale.US keeps the number in ASCII digits whatever the device locale. For 16 the
            // message ends with "lower than 16".
            throw new UnsupportedOperationException(String.format(Locale.US, "Rescue SDK doesn't support API levels lower than %d", minSupportedApiLevel));
        }
    }

    private static void throwExceptionIfLifecycleRepoterNotInitialized() {
        // Needs RescueSDK.initializeLifecycleReporter() to have been called earlier, normally in
        // Application.onCreate().
        if (RescueAppHolder.getLifecycleCallbacks() == null) {
            throw new UnsupportedOperationException(
                "The lifecycle reporter was not initialized. Ensure you call RescueSDK.initializeLifecycleReporter() in your app's onCreate() method.");
        }
    }

    /**
     * Package-private for tests. The new value applies to every later newInstance() call.
     */
    @VisibleForTesting
    static void setMinSupportedApiLevel(int minSupportedApiLevel) {
        SessionFactory.minSupportedApiLevel = minSupportedApiLevel;
    }

    /**
     * @param extensionClass the extension to use for making the session
     */
    public abstract void useExtension(Class<? extends Extension> extensionClass);

    /**
     * Creates a new {@link Session}; the callback receives it when the creation is finished.
     *
     * @param ctx      the context the session is created in
     * @param appName  the name the session is created for
     * @param callback the callback that receives the created Session instance
     */
    public abstract void create(Context ctx, String appName, SessionCreationCallback callback);

    /**
     * This interface is used to get callbacks from the library, when the session creation process finished.
     */
    public interface SessionCreationCallback {
        /**
         * This method is called by the library, when a session creation operation ends
         *
         * @param session the created {@link Session} instance
         */
        void onSessionCreated(Session session);
    }
}
