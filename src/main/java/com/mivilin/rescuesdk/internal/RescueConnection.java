/*
 * Contract for a connection that can be started, compared with another and checked for activity. A
 * nested factory builds connections for supported schemes, and a listener receives the finished
 * connection.
 */
package com.mivilin.rescuesdk.internal;

import android.content.Context;

import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;

import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

public interface RescueConnection {
    void start();

    boolean isSameAs(RescueConnection connection);

    boolean isActive();

    interface RescueConnectionFactory {
        /**
         * Lets a caller test a factory against a set of schemes before calling create.
         */
        boolean supports(Set<String> schemes);

        RescueConnection create(Context context,
                                EventDispatcher eventDispatcher,
                                @BindingQualifier Executor heavyLifter,
                                List<String> connections,
                                ToggleListener audioToggleListener,
                                RescueConnectionListener connectedListener);
    }

    /**
     * Receives the connection that has finished.
     */
    interface RescueConnectionListener {
        void finish(RescueConnection connection);
    }
}
