/*
 * Builds the media session feature set. Sent video is high quality and the adaptive protocol is
 * on. Low-quality fallbacks and hardware H.263 decoding are off. Hardware encoding follows the
 * JVM's reported architecture, and the frame rate is capped at fpsLimit, 18 unless changed. Each
 * getFeatures call re-reads os.arch and logs the encoding choice and the limit.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.mediaclientlibjava.SessionFeatures;
import com.mivilin.mediaclientlibjava.SessionVideoConstraint;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StreamingFeaturesProvider implements FeaturesProvider {
    private Logger logger = LoggerFactory.getLogger("StreamingFeatures");

    private int fpsLimit = 18;

    @Override
    public SessionFeatures getFeatures() {
        String osArch = System.getProperty("os.arch");
        // A plain substring test: "armv7l" gives true, while "aarch64" and "x86_64" give false
        // because neither contains "arm".
        boolean useHardwareEncoding = osArch.contains("arm");
        SessionFeatures.SentVideoStreams videoStream = SessionFeatures.SentVideoStreams.HIGH_QUALITY;

        logger.info("Hardware video encoding: " + useHardwareEncoding);
        logger.info("FPS limit: " + fpsLimit);

        boolean enableAdaptiveProtocol = true;
        boolean allowLowQualityScreenSharing = false;
        boolean allowLowQualityPointer = false;
        boolean useHardwareH263Decoding = false;
        // The first two constraint values are passed as 0; only the frame rate comes from
        // fpsLimit.
        SessionVideoConstraint videoConstraints = new SessionVideoConstraint(0, 0, fpsLimit);

        return new SessionFeatures(
                true,
                videoStream,
                videoConstraints,
                enableAdaptiveProtocol,
                useHardwareH263Decoding,
                allowLowQualityScreenSharing,
                allowLowQualityPointer,
                useHardwareEncoding);
    }

    /**
     * Not validated; the new limit applies to later getFeatures calls, and this object is returned
     * so calls can be chained.
     */
    public FeaturesProvider setFpsLimit(int fpsLimit) {
        this.fpsLimit = fpsLimit;
        return this;
    }
}
