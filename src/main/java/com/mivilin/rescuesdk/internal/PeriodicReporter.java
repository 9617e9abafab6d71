/*
 * Sends traffic statistics on a fixed schedule: each run reads the provider's stats, wraps them in
 * TrafficStats and passes them to the MessageSender. The default constructor uses a 5000 ms period
 * and its own single-thread scheduler.
 */
package com.mivilin.rescuesdk.internal;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PeriodicReporter {

    private static final int DEFAULT_PERIOD_MS = 5000;

    private final MessageSender listener;
    private final TrafficStatsProvider provider;
    private final int periodMs;
    private final ScheduledExecutorService executor;

    public PeriodicReporter(final MessageSender listener, final TrafficStatsProvider provider, int periodMs, ScheduledExecutorService executor) {
        this.listener = listener;
        this.provider = provider;
        this.periodMs = periodMs;
        this.executor = executor;
    }

    public PeriodicReporter(final MessageSender listener, final TrafficStatsProvider provider) {
        this(listener, provider, DEFAULT_PERIOD_MS, Executors.newSingleThreadScheduledExecutor());
    }

    public void start() {
        // The first report runs at once; a run that throws stops all later runs, and calling start
        // twice schedules two tasks.
        executor.scheduleAtFixedRate(new ReportTask(), 0l, periodMs, TimeUnit.MILLISECONDS);
    }

    public void stop() {
        // Shuts down the executor even when a caller supplied it; after this, start is rejected.
        executor.shutdown();
    }

    class ReportTask implements Runnable {

        private ReportTask() {
        }

        private void report() {
            final TrafficStats2 stats = provider.getTrafficStats();

            final TrafficStats trafficStats = new TrafficStats(stats);

            listener.send(trafficStats);
        }

        @Override
        public void run() {
            report();
        }
    }
}
