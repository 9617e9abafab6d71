/*
 * Ties a PeriodicReporter's lifetime to session events. A ready event builds and starts a reporter
 * for the session's message sender with the traffic-stats provider, and a stop event stops it.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.eventbus.Subscribe;

class SessionEventHandler {
    private PeriodicReporter session;
    private TrafficStatsProvider config;

    public SessionEventHandler(TrafficStatsProvider config) {
        this.config = config;
    }

    @Subscribe
    public void onSessionStart(SessionReadyEvent sessionSetupEvent) {
        MessageSender messageSender = sessionSetupEvent.getSession();
        this.session = new PeriodicReporter(messageSender, this.config);
        this.session.start();
    }

    @Subscribe
    public void onSessionStop(SessionStopEvent sessionTeardownEvent) {
        // A stop event that arrives before any ready event is ignored.
        if (this.session != null) {
            this.session.stop();
        }
    }
}
