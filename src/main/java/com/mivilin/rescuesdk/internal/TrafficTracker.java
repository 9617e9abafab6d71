/*
 * Reports bytes sent and received for a media session. It reads a fresh report on each query until
 * takeSnapshot stores the last reading. After that, getTrafficStats returns the stored value and
 * isClosed is true. A missing report counts as zero traffic and logs a warning.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.mediaclientlibjava.MediaSession;
import com.mivilin.mediaclientlibjava.TrafficReport;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class TrafficTracker implements TrafficStatsProvider {

    private final Logger logger;
    private boolean closed;
    private TrafficStats2 snapshot;
    private MediaSession mediaSession;

    public TrafficTracker(MediaSession mediaSession) {
        logger = LoggerFactory.getLogger(this.getClass().getName());
        // Zero until takeSnapshot runs; only read once closed is true.
        snapshot = new TrafficStats2(0, 0);
        this.mediaSession = mediaSession;
    }

    private TrafficStats2 readTrafficReport() {
        TrafficReport trafficReport = mediaSession.getTrafficReport();

        if (trafficReport == null) {
            logger.warn("MediaSession TrafficReport was null!");
            return new TrafficStats2(0, 0);
        }
        logger.debug("MediaSession TrafficReport: sent: {}, received: {}", trafficReport.getBytesSent(), trafficReport.getBytesReceived());
        return new TrafficStats2(trafficReport.getBytesSent().longValue(), trafficReport.getBytesReceived().longValue());
    }

    @Override
    public TrafficStats2 getTrafficStats() {
        if (closed) {
            return snapshot;
        }

        return readTrafficReport();
    }

    public void takeSnapshot() {
        // The reading is stored before closed is set, so a closed tracker returns this snapshot
        // rather than the initial zeros.
        snapshot = readTrafficReport();
        closed = true;
    }

    @Override
    public boolean isClosed() {
        return closed;
    }

}
