package com.mivilin.mediaclientlibjava;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the native media library (libMediaClientLib.so / libmediaclientlibjava.so): the SWIG JNI
 * entry points of its value classes, written in plain Java.
 *
 * <p>The native objects are Java holders kept in a table; a "pointer" is their key in the table and 0 is the
 * null pointer. Only the entry points the SDK's wrapper classes call are here.
 */
final class MediaClientLibSwigJNI {

    private static final AtomicLong nextPointer = new AtomicLong(1);
    private static final Map<Long, Object> objects = new ConcurrentHashMap<>();

    private MediaClientLibSwigJNI() {
    }

    static long allocate(Object object) {
        long pointer = nextPointer.getAndIncrement();
        objects.put(pointer, object);
        return pointer;
    }

    @SuppressWarnings("unchecked")
    static <T> T get(long pointer) {
        Object object = objects.get(pointer);
        if (object == null) {
            throw new NullPointerException("no native object at " + pointer);
        }
        return (T) object;
    }

    static void free(long pointer) {
        objects.remove(pointer);
    }

    // ---- AudioOptions --------------------------------------------------------------------------

    /** The switches of an AudioOptions object; a switch never set reads as false. */
    private static final class AudioOptionsData {
        final boolean[] values = new boolean[Option.values().length];
        boolean set;

        boolean get(Option option) {
            return values[option.ordinal()];
        }

        long put(long pointer, Option option, boolean value) {
            values[option.ordinal()] = value;
            set = true;
            return pointer;
        }
    }

    private enum Option {
        AUTO_GAIN_CONTROL, ECHO_CANCELLATION, NOISE_SUPPRESSION, GOOG_ECHO_CANCELLATION, DA_ECHO_CANCELLATION,
        EXPERIMENTAL_AUTO_GAIN_CONTROL, TYPING_NOISE_DETECTION, HIGHPASS_FILTER, EXPERIMENTAL_NOISE_SUPPRESSION,
        AUDIO_MIRRORING, EXTENDED_FILTER_ECHO_CANCELLATION
    }

    static long new_AudioOptions() {
        return allocate(new AudioOptionsData());
    }

    static void delete_AudioOptions(long cPtr) {
        free(cPtr);
    }

    private static AudioOptionsData audio(long cPtr) {
        return get(cPtr);
    }

    static boolean AudioOptions_getAutoGainControl(long cPtr, AudioOptions self) {
        return audio(cPtr).get(Option.AUTO_GAIN_CONTROL);
    }

    static boolean AudioOptions_getEchoCancellation(long cPtr, AudioOptions self) {
        return audio(cPtr).get(Option.ECHO_CANCELLATION);
    }

    static boolean AudioOptions_getNoiseSuppression(long cPtr, AudioOptions self) {
        return audio(cPtr).get(Option.NOISE_SUPPRESSION);
    }

    static boolean AudioOptions_getGoogEchoCancellation(long cPtr, AudioOptions self) {
        return audio(cPtr).get(Option.GOOG_ECHO_CANCELLATION);
    }

    static boolean AudioOptions_getDAEchoCancellation(long cPtr, AudioOptions self) {
        return audio(cPtr).get(Option.DA_ECHO_CANCELLATION);
    }

    static boolean AudioOptions_getExperimentalAutoGainControl(long cPtr, AudioOptions self) {
        return audio(cPtr).get(Option.EXPERIMENTAL_AUTO_GAIN_CONTROL);
    }

    static boolean AudioOptions_getTypingNoiseDetection(long cPtr, AudioOptions self) {
        return audio(cPtr).get(Option.TYPING_NOISE_DETECTION);
    }

    static boolean AudioOptions_getHighpassFilter(long cPtr, AudioOptions self) {
        return audio(cPtr).get(Option.HIGHPASS_FILTER);
    }

    static boolean AudioOptions_getExperimentalNoiseSuppression(long cPtr, AudioOptions self) {
        return audio(cPtr).get(Option.EXPERIMENTAL_NOISE_SUPPRESSION);
    }

    static boolean AudioOptions_getAudioMirroring(long cPtr, AudioOptions self) {
        return audio(cPtr).get(Option.AUDIO_MIRRORING);
    }

    static boolean AudioOptions_getExtendedFilterEchoCancellation(long cPtr, AudioOptions self) {
        return audio(cPtr).get(Option.EXTENDED_FILTER_ECHO_CANCELLATION);
    }

    static boolean AudioOptions_isSet(long cPtr, AudioOptions self) {
        return audio(cPtr).set;
    }

    // The setters return the object itself, as the native ones return a reference to it.

    static long AudioOptions_setAutoGainControl(long cPtr, AudioOptions self, boolean value) {
        return audio(cPtr).put(cPtr, Option.AUTO_GAIN_CONTROL, value);
    }

    static long AudioOptions_setEchoCancellation(long cPtr, AudioOptions self, boolean value) {
        return audio(cPtr).put(cPtr, Option.ECHO_CANCELLATION, value);
    }

    static long AudioOptions_setNoiseSuppression(long cPtr, AudioOptions self, boolean value) {
        return audio(cPtr).put(cPtr, Option.NOISE_SUPPRESSION, value);
    }

    static long AudioOptions_setGoogEchoCancellation(long cPtr, AudioOptions self, boolean value) {
        return audio(cPtr).put(cPtr, Option.GOOG_ECHO_CANCELLATION, value);
    }

    static long AudioOptions_setDAEchoCancellation(long cPtr, AudioOptions self, boolean value) {
        return audio(cPtr).put(cPtr, Option.DA_ECHO_CANCELLATION, value);
    }

    static long AudioOptions_setExperimentalAutoGainControl(long cPtr, AudioOptions self, boolean value) {
        return audio(cPtr).put(cPtr, Option.EXPERIMENTAL_AUTO_GAIN_CONTROL, value);
    }

    static long AudioOptions_setTypingNoiseDetection(long cPtr, AudioOptions self, boolean value) {
        return audio(cPtr).put(cPtr, Option.TYPING_NOISE_DETECTION, value);
    }

    static long AudioOptions_setHighpassFilter(long cPtr, AudioOptions self, boolean value) {
        return audio(cPtr).put(cPtr, Option.HIGHPASS_FILTER, value);
    }

    static long AudioOptions_setExperimentalNoiseSuppression(long cPtr, AudioOptions self, boolean value) {
        return audio(cPtr).put(cPtr, Option.EXPERIMENTAL_NOISE_SUPPRESSION, value);
    }

    static long AudioOptions_setAudioMirroring(long cPtr, AudioOptions self, boolean value) {
        return audio(cPtr).put(cPtr, Option.AUDIO_MIRRORING, value);
    }

    static long AudioOptions_setExtendedFilterEchoCancellation(long cPtr, AudioOptions self, boolean value) {
        return audio(cPtr).put(cPtr, Option.EXTENDED_FILTER_ECHO_CANCELLATION, value);
    }

    // ---- IVideoCaptureDevice -------------------------------------------------------------------

    /** A capture device: its id, name and resolutions as {width, height} pairs. */
    static final class CaptureDeviceData {
        final String id;
        final String name;
        final long[][] resolutions;

        CaptureDeviceData(String id, String name, long[]... resolutions) {
            this.id = id;
            this.name = name;
            this.resolutions = resolutions;
        }
    }

    private static CaptureDeviceData device(long cPtr) {
        return get(cPtr);
    }

    static long IVideoCaptureDevice_copy(long cPtr, IVideoCaptureDevice self) {
        return allocate(device(cPtr));
    }

    static void IVideoCaptureDevice_release(long cPtr, IVideoCaptureDevice self) {
        free(cPtr);
    }

    static boolean IVideoCaptureDevice_equals(long cPtr, IVideoCaptureDevice self, long otherPtr, IVideoCaptureDevice other) {
        return otherPtr != 0 && device(cPtr).id.equals(device(otherPtr).id);
    }

    static String IVideoCaptureDevice_getDeviceId(long cPtr, IVideoCaptureDevice self) {
        return device(cPtr).id;
    }

    static String IVideoCaptureDevice_getDeviceName(long cPtr, IVideoCaptureDevice self) {
        return device(cPtr).name;
    }

    static long IVideoCaptureDevice_getResolutionCount(long cPtr, IVideoCaptureDevice self) {
        return device(cPtr).resolutions.length;
    }

    static long IVideoCaptureDevice_getResolution(long cPtr, IVideoCaptureDevice self, long index) {
        long[] resolution = device(cPtr).resolutions[(int) index];
        return new_ResolutionSwigImpl__SWIG_1(resolution[0], resolution[1]);
    }

    // ---- ResolutionSwigImpl --------------------------------------------------------------------

    private static long[] resolution(long cPtr) {
        return get(cPtr);
    }

    static long new_ResolutionSwigImpl__SWIG_0() {
        return allocate(new long[]{0, 0});
    }

    static long new_ResolutionSwigImpl__SWIG_1(long width, long height) {
        return allocate(new long[]{width, height});
    }

    static void delete_ResolutionSwigImpl(long cPtr) {
        free(cPtr);
    }

    static long ResolutionSwigImpl_Resolution_GetInterfaceCPtr(long cPtr) {
        return cPtr;
    }

    static long ResolutionSwigImpl_width_get(long cPtr, ResolutionSwigImpl self) {
        return resolution(cPtr)[0];
    }

    static void ResolutionSwigImpl_width_set(long cPtr, ResolutionSwigImpl self, long value) {
        resolution(cPtr)[0] = value;
    }

    static long ResolutionSwigImpl_height_get(long cPtr, ResolutionSwigImpl self) {
        return resolution(cPtr)[1];
    }

    static void ResolutionSwigImpl_height_set(long cPtr, ResolutionSwigImpl self, long value) {
        resolution(cPtr)[1] = value;
    }

    // The other side may be any Resolution, so it is read through its Java object.

    static boolean ResolutionSwigImpl_equals(long cPtr, ResolutionSwigImpl self, long otherPtr, Resolution other) {
        long[] own = resolution(cPtr);
        return own[0] == other.getWidth() && own[1] == other.getHeight();
    }

    static boolean ResolutionSwigImpl_nequals(long cPtr, ResolutionSwigImpl self, long otherPtr, Resolution other) {
        return !ResolutionSwigImpl_equals(cPtr, self, otherPtr, other);
    }

    /** Orders by pixel count. */
    static boolean ResolutionSwigImpl_lessThan(long cPtr, ResolutionSwigImpl self, long otherPtr, Resolution other) {
        long[] own = resolution(cPtr);
        return own[0] * own[1] < other.getWidth() * other.getHeight();
    }

    // ---- SessionVideoConstraint ----------------------------------------------------------------

    /** {maxFps, maxHeight, maxWidth, set}; 0 means no limit. */
    private static int[] constraint(long cPtr) {
        return get(cPtr);
    }

    static long new_SessionVideoConstraint__SWIG_0(int maxFps, int maxHeight, int maxWidth) {
        return allocate(new int[]{maxFps, maxHeight, maxWidth, 1});
    }

    static long new_SessionVideoConstraint__SWIG_1(int maxFps, int maxHeight) {
        return new_SessionVideoConstraint__SWIG_0(maxFps, maxHeight, 0);
    }

    static long new_SessionVideoConstraint__SWIG_2(int maxFps) {
        return new_SessionVideoConstraint__SWIG_0(maxFps, 0, 0);
    }

    static long new_SessionVideoConstraint__SWIG_3() {
        return allocate(new int[]{0, 0, 0, 0});
    }

    static void delete_SessionVideoConstraint(long cPtr) {
        free(cPtr);
    }

    static int SessionVideoConstraint_getMaxFps(long cPtr, SessionVideoConstraint self) {
        return constraint(cPtr)[0];
    }

    static int SessionVideoConstraint_getMaxHeight(long cPtr, SessionVideoConstraint self) {
        return constraint(cPtr)[1];
    }

    static int SessionVideoConstraint_getMaxWidth(long cPtr, SessionVideoConstraint self) {
        return constraint(cPtr)[2];
    }

    static boolean SessionVideoConstraint_isSet(long cPtr, SessionVideoConstraint self) {
        return constraint(cPtr)[3] != 0;
    }

    // ---- SessionFeatures -----------------------------------------------------------------------

    private static final class FeaturesData {
        boolean periodicReports;
        int sentStream;
        int[] constraint = {0, 0, 0, 0};
        boolean stunRtt;
        boolean blockPrivateIp;
        boolean hwEncoding;
        boolean hwDecoding;
        boolean minimisePlayoutDelay;
        boolean ipv6;
        boolean defaultStreamForAudio;
    }

    private static FeaturesData features(long cPtr) {
        return get(cPtr);
    }

    static long new_SessionFeatures__SWIG_0(boolean enableMediaReports, int sentStream, long constraintPtr,
                                            SessionVideoConstraint constraint, boolean calculateStunRtt,
                                            boolean blockPrivateIp, boolean hwEncoding, boolean hwDecoding,
                                            boolean minimisePlayoutDelay, boolean ipv6) {
        FeaturesData data = new FeaturesData();
        data.periodicReports = enableMediaReports;
        data.sentStream = sentStream;
        if (constraintPtr != 0) {
            data.constraint = constraint(constraintPtr).clone();
        }
        data.stunRtt = calculateStunRtt;
        data.blockPrivateIp = blockPrivateIp;
        data.hwEncoding = hwEncoding;
        data.hwDecoding = hwDecoding;
        data.minimisePlayoutDelay = minimisePlayoutDelay;
        data.ipv6 = ipv6;
        return allocate(data);
    }

    static long new_SessionFeatures__SWIG_1(boolean enableMediaReports, int sentStream, long constraintPtr,
                                            SessionVideoConstraint constraint, boolean calculateStunRtt,
                                            boolean blockPrivateIp, boolean hwEncoding, boolean hwDecoding,
                                            boolean minimisePlayoutDelay) {
        return new_SessionFeatures__SWIG_0(enableMediaReports, sentStream, constraintPtr, constraint,
                calculateStunRtt, blockPrivateIp, hwEncoding, hwDecoding, minimisePlayoutDelay, false);
    }

    static long new_SessionFeatures__SWIG_2(boolean enableMediaReports, int sentStream, long constraintPtr,
                                            SessionVideoConstraint constraint, boolean calculateStunRtt,
                                            boolean blockPrivateIp, boolean hwEncoding, boolean hwDecoding) {
        return new_SessionFeatures__SWIG_1(enableMediaReports, sentStream, constraintPtr, constraint,
                calculateStunRtt, blockPrivateIp, hwEncoding, hwDecoding, false);
    }

    static long new_SessionFeatures__SWIG_3(boolean enableMediaReports, int sentStream, long constraintPtr,
                                            SessionVideoConstraint constraint, boolean calculateStunRtt,
                                            boolean blockPrivateIp, boolean hwEncoding) {
        return new_SessionFeatures__SWIG_2(enableMediaReports, sentStream, constraintPtr, constraint,
                calculateStunRtt, blockPrivateIp, hwEncoding, false);
    }

    static long new_SessionFeatures__SWIG_4(boolean enableMediaReports, int sentStream, long constraintPtr,
                                            SessionVideoConstraint constraint, boolean calculateStunRtt,
                                            boolean blockPrivateIp) {
        return new_SessionFeatures__SWIG_3(enableMediaReports, sentStream, constraintPtr, constraint,
                calculateStunRtt, blockPrivateIp, false);
    }

    static long new_SessionFeatures__SWIG_5(boolean enableMediaReports, int sentStream, long constraintPtr,
                                            SessionVideoConstraint constraint, boolean calculateStunRtt) {
        return new_SessionFeatures__SWIG_4(enableMediaReports, sentStream, constraintPtr, constraint,
                calculateStunRtt, false);
    }

    static long new_SessionFeatures__SWIG_6(boolean enableMediaReports, int sentStream, long constraintPtr,
                                            SessionVideoConstraint constraint) {
        return new_SessionFeatures__SWIG_5(enableMediaReports, sentStream, constraintPtr, constraint, false);
    }

    static long new_SessionFeatures__SWIG_7(boolean enableMediaReports, int sentStream) {
        return new_SessionFeatures__SWIG_6(enableMediaReports, sentStream, 0, null);
    }

    static long new_SessionFeatures__SWIG_8(boolean enableMediaReports) {
        return new_SessionFeatures__SWIG_7(enableMediaReports, 0);
    }

    static long new_SessionFeatures__SWIG_9() {
        return new_SessionFeatures__SWIG_8(false);
    }

    static void delete_SessionFeatures(long cPtr) {
        free(cPtr);
    }

    static int SessionFeatures_getSentVideoStream(long cPtr, SessionFeatures self) {
        return features(cPtr).sentStream;
    }

    /** Returns a new copy, which the caller's wrapper owns. */
    static long SessionFeatures_getSessionVideoConstraint(long cPtr, SessionFeatures self) {
        return allocate(features(cPtr).constraint.clone());
    }

    static boolean SessionFeatures_isBlockPrivateIPEnabled(long cPtr, SessionFeatures self) {
        return features(cPtr).blockPrivateIp;
    }

    static boolean SessionFeatures_isHwVideoDecodingEnabled(long cPtr, SessionFeatures self) {
        return features(cPtr).hwDecoding;
    }

    static boolean SessionFeatures_isHwVideoEncodingEnabled(long cPtr, SessionFeatures self) {
        return features(cPtr).hwEncoding;
    }

    static boolean SessionFeatures_isIPv6Enabled(long cPtr, SessionFeatures self) {
        return features(cPtr).ipv6;
    }

    static boolean SessionFeatures_isMinimisePlayoutDelayEnabled(long cPtr, SessionFeatures self) {
        return features(cPtr).minimisePlayoutDelay;
    }

    static boolean SessionFeatures_isPeriodicReportSendingEnabled(long cPtr, SessionFeatures self) {
        return features(cPtr).periodicReports;
    }

    static boolean SessionFeatures_isUseDefaultStreamForAudio(long cPtr, SessionFeatures self) {
        return features(cPtr).defaultStreamForAudio;
    }

    // ---- StreamInfo ----------------------------------------------------------------------------

    private static boolean[] streamInfo(long cPtr) {
        return get(cPtr);
    }

    static long new_StreamInfo__SWIG_0() {
        return allocate(new boolean[]{false, false});
    }

    static long new_StreamInfo__SWIG_1(boolean isSelected, boolean isSimulcast) {
        return allocate(new boolean[]{isSelected, isSimulcast});
    }

    static void delete_StreamInfo(long cPtr) {
        free(cPtr);
    }

    static boolean StreamInfo_isSelected(long cPtr, StreamInfo self) {
        return streamInfo(cPtr)[0];
    }

    static boolean StreamInfo_isSimulcast(long cPtr, StreamInfo self) {
        return streamInfo(cPtr)[1];
    }

    // ---- TrafficReport -------------------------------------------------------------------------

    /** {bandwidthReceived, bandwidthSent, bytesReceived, bytesSent} */
    private static BigInteger[] traffic(long cPtr) {
        return get(cPtr);
    }

    static long new_TrafficReport() {
        BigInteger[] counters = new BigInteger[4];
        Arrays.fill(counters, BigInteger.ZERO);
        return allocate(counters);
    }

    static void delete_TrafficReport(long cPtr) {
        free(cPtr);
    }

    static BigInteger TrafficReport_bandwidthReceived_get(long cPtr, TrafficReport self) {
        return traffic(cPtr)[0];
    }

    static BigInteger TrafficReport_bandwidthSent_get(long cPtr, TrafficReport self) {
        return traffic(cPtr)[1];
    }

    static BigInteger TrafficReport_bytesReceived_get(long cPtr, TrafficReport self) {
        return traffic(cPtr)[2];
    }

    static BigInteger TrafficReport_bytesSent_get(long cPtr, TrafficReport self) {
        return traffic(cPtr)[3];
    }

    static void TrafficReport_bandwidthReceived_set(long cPtr, TrafficReport self, BigInteger value) {
        traffic(cPtr)[0] = value;
    }

    static void TrafficReport_bandwidthSent_set(long cPtr, TrafficReport self, BigInteger value) {
        traffic(cPtr)[1] = value;
    }

    static void TrafficReport_bytesReceived_set(long cPtr, TrafficReport self, BigInteger value) {
        traffic(cPtr)[2] = value;
    }

    static void TrafficReport_bytesSent_set(long cPtr, TrafficReport self, BigInteger value) {
        traffic(cPtr)[3] = value;
    }
}
