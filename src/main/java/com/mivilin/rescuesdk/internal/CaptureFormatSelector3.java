/*
 * Declares how a camera capture configuration is chosen from a camera enumerator, either for a
 * requested video resolution or as a default.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.mediaclientlibjava.Resolution;

import org.webrtc_lmi.CameraEnumerator;

public interface CaptureFormatSelector3
{
   CameraCaptureConfig selectFormat(Resolution videoResolution, CameraEnumerator cameraEnumerator);
   CameraCaptureConfig selectDefaultFormat(CameraEnumerator cameraEnumerator);
}
