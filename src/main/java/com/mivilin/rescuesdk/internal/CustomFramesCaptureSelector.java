/*
 * Builds a CameraCaptureConfig that pairs the media client's capture device named
 * CustomFramesDevice with a format for the first camera the enumerator reports. selectFormat finds
 * the device and takes the first camera name. It then asks the injected CaptureFormatSelector for
 * a format matching the requested resolution, or for its default format when the resolution is
 * null. selectDefaultFormat takes that same path with a null resolution. A device, name or format
 * that cannot be found is left null in the config; only a null enumerator returns no config at
 * all.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.mediaclientlibjava.IVideoCaptureDevice;
import com.mivilin.mediaclientlibjava.MediaClientLib;
import com.mivilin.mediaclientlibjava.Resolution;

import java.util.List;

import org.webrtc_lmi.CameraEnumerationAndroid;
import org.webrtc_lmi.CameraEnumerator;

public class CustomFramesCaptureSelector implements CaptureFormatSelector3 {

    private static final String DEVICE_NAME = "CustomFramesDevice";
    private MediaClientLib mediaClient;
    private CaptureFormatSelector formatSelector;

    public CustomFramesCaptureSelector(MediaClientLib mediaClient,
                                       CaptureFormatSelector formatSelector) {
        this.mediaClient = mediaClient;
        this.formatSelector = formatSelector;
    }

    /**
     * Null when the device list is null or no entry has exactly that name; the first match wins.
     */
    private IVideoCaptureDevice findCustomDevice(
            IVideoCaptureDevice[] captureDevices) {
        if (captureDevices == null)
            return null;

        for (IVideoCaptureDevice captureDevice : captureDevices) {
            if (DEVICE_NAME.equals(captureDevice.getDeviceName()))
               return captureDevice;
        }
        return null;
    }

    private CameraEnumerationAndroid.CaptureFormat createCaptureFormat(String deviceName,
                                              Resolution resolution,
                                              CameraEnumerator cameraEnumerator) {
        List<CameraEnumerationAndroid.CaptureFormat> captureFormats = cameraEnumerator.getSupportedFormats(deviceName);
        return resolution != null
                ? formatSelector.selectCaptureFormat(captureFormats, resolution)
                : formatSelector.chooseDefaultFormat(captureFormats);
    }

    @Override
    public CameraCaptureConfig selectFormat(Resolution resolution,
                                            CameraEnumerator cameraEnumerator) {
        // The device lookup runs before the enumerator check, so the media client is queried even
        // when null is returned.
        IVideoCaptureDevice customDevice = findCustomDevice(mediaClient.getVideoCaptureDevices());
        CameraEnumerationAndroid.CaptureFormat captureFormat = null;
        String deviceName = null;

        if (cameraEnumerator == null)
            return null;

        // Only the first reported camera is used; with no names, both the name and the format stay
        // null.
        deviceName = firstDeviceName(cameraEnumerator.getDeviceNames());
        if (deviceName != null)
            captureFormat = createCaptureFormat(deviceName, resolution, cameraEnumerator);

        // The custom device may be null here, independent of whether a camera format was found.
        return new CameraCaptureConfig(customDevice, captureFormat, deviceName);
    }

    private String firstDeviceName(String[] deviceNames) {
        return deviceNames != null && deviceNames.length > 0
                     ? deviceNames[0]
                     : null;
    }

    @Override
    public CameraCaptureConfig selectDefaultFormat(CameraEnumerator cameraEnumerator) {
        return selectFormat(null, cameraEnumerator);
    }
}
