package com.mivilin.rescuesdk.internal;

import com.mivilin.mediaclientlibjava.Resolution;

import java.util.List;

import org.webrtc_lmi.CameraEnumerationAndroid;

/**
 * A camera policy that picks one capture format out of those the device offers for a requested
 * resolution.
 */
public interface CaptureFormatSelector extends CameraPolicy {
    /**
     * Selects a capture format from the supported preview formats for the requested resolution.
     *
     * @param supportedPreviewFormats a list of supported preview formats
     * @param capturePreviewSettings  the requested resolution
     * @return the selected capture format
     */
    CameraEnumerationAndroid.CaptureFormat selectCaptureFormat(
            List<? extends CameraEnumerationAndroid.CaptureFormat> supportedPreviewFormats,
            Resolution capturePreviewSettings);
}
