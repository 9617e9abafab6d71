package com.mivilin.rescuesdk.internal;

import java.util.List;

import org.webrtc_lmi.CameraEnumerationAndroid.CaptureFormat;

/**
 * Picks one capture format out of those a camera offers when no resolution is requested.
 */
public interface CameraPolicy {
    CaptureFormat chooseDefaultFormat(List<? extends CaptureFormat> captureFormats);
}
