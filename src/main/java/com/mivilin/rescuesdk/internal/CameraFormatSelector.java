/*
 * Picks a camera capture format for a size bound. Each candidate is wrapped in SizedFormat.
 * Formats whose height is not a multiple of 8, or that exceed the bound in width or height, are
 * dropped. The rest are sorted by area, and a pairwise reduce keeps the one whose aspect ratio is
 * nearest the target read from the injected VolumeSource. The winner's original CaptureFormat is
 * returned, or null when nothing passes. chooseDefaultFormat makes the same choice with a 1280 by
 * 720 bound.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.mivilin.mediaclientlibjava.Resolution;

import java.util.List;

import org.webrtc_lmi.CameraEnumerationAndroid.CaptureFormat;
import com.annimon.stream.Stream;
import com.annimon.stream.function.BiFunction;

public class CameraFormatSelector implements CaptureFormatSelector {
    private static final Resolution DEFAULT_RESOLUTION = new FixedResolution(1280L, 720L);
    private VolumeSource chooserConfig;

    @Inject
    public CameraFormatSelector(VolumeSource chooserConfig) {
        this.chooserConfig=chooserConfig;
    }

    private boolean fitsWithin(SizedFormat format, Resolution resolution) {
        return format.width <= resolution.getWidth() && format.height <= resolution.getHeight();
    }

    /**
     * Wraps and filters only; the area sort is applied later, in selectCaptureFormat.
     */
    private Stream<SizedFormat> sortedFormats(List<? extends CaptureFormat> capturedFormats) {
        return Stream.of(capturedFormats).map(SizedFormat::new)
                .filter(format -> isMultipleOf8(format));
    }

    /**
     * Example with a target of 1.78 and the 1280x720 bound: 1920x1080 fails the width check.
     * 640x480 (ratio 1.33) and 1280x720 (ratio 1.78) pass and are ordered by area. The reduce then
     * compares 0.45 against 0 and keeps 1280x720. An empty or fully filtered list reduces to
     * nothing and gives null.
     */
    @Override
    public CaptureFormat selectCaptureFormat(List<? extends CaptureFormat> captureFormats, Resolution resolution) {
        float targetAspectRatio = chooserConfig.getVolume();
        return sortedFormats(captureFormats).filter(format -> fitsResolution(resolution, format))
                .sorted().reduce(targetDistance(targetAspectRatio))
                .map(SizedFormat::getFormat)
                .orElse(null);
    }

    /**
     * The comparison is strict, so on a tie f2 wins. After the ascending area sort, that means the
     * larger of two equally close formats is kept.
     */
    private static SizedFormat closerToTarget(float target, SizedFormat f1, SizedFormat f2) {
        if(Math.abs(f1.aspectRatio-target) < Math.abs(f2.aspectRatio - target)) {
            return f1;
        } else {
            return f2;
        }
    }

    private BiFunction<SizedFormat, SizedFormat, SizedFormat> targetDistance(float target) {
        return (format1, format2) -> closerToTarget(target, format1, format2);
    }

    private boolean fitsResolution(Resolution resolution, SizedFormat format) {
        return fitsWithin(format, resolution);
    }

    /**
     * Example: 1280x720 passes because 720 is 90 times 8, while 320x180 is dropped because 180
     * leaves a remainder of 4.
     */
    private boolean isMultipleOf8(SizedFormat format) {
        return format.height % 8 == 0;
    }

    @Override
    public CaptureFormat chooseDefaultFormat(List<? extends CaptureFormat> captureFormats) {
        return selectCaptureFormat(captureFormats, DEFAULT_RESOLUTION);
    }

    /**
     * Adds a precomputed aspect ratio and area to a CaptureFormat and keeps the original, so the
     * caller gets back the instance it passed in. Ordering uses area alone, ascending.
     */
    static class SizedFormat extends CaptureFormat implements Comparable {
        private final long area;
        private final float aspectRatio;
        private final CaptureFormat format;

        SizedFormat(CaptureFormat from) {
            super(from.width, from.height, from.framerate.min, from.framerate.max);
            this.aspectRatio = ((float)from.width)/((float) from.height);
            this.area = from.width*from.height;
            this.format = from;
        }

        @Override
        public boolean equals(Object o) {
            if(this == o) return true;
            if(!(o instanceof SizedFormat)) return false;
            if (!super.equals(o)) return false;

            SizedFormat that = (SizedFormat) o;

            if (Float.compare(that.aspectRatio, aspectRatio) != 0) return false;
            return area == that.area;

        }

        @Override
        public int hashCode() {
            int result = super.hashCode();
            result = 31 * result + (aspectRatio != +0.0f ? Float.floatToIntBits(aspectRatio) : 0);
            result = 31 * result + (int) (area ^ (area >>> 32));
            return result;
        }

        public int compareArea(SizedFormat another) {
            return (int) (area - another.getArea());
        }

        @Override
        public int compareTo(Object o) {
            return compareArea((SizedFormat) o);
        }

        long getArea() {
            return area;
        }

        public CaptureFormat getFormat() {
            return format;
        }
    }

}
