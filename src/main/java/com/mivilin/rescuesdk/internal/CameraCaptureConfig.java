/*
 * Bundles a capture device, a camera capture format and a device name into one value object with
 * value-based equality, so two configurations compare equal only when all three parts match.
 */
package com.mivilin.rescuesdk.internal;

import com.google.common.base.Objects;
import com.mivilin.mediaclientlibjava.IVideoCaptureDevice;

import org.webrtc_lmi.CameraEnumerationAndroid;

public class CameraCaptureConfig
{
   private IVideoCaptureDevice device;
   private CameraEnumerationAndroid.CaptureFormat format;
   private String deviceName;

   public CameraCaptureConfig(IVideoCaptureDevice device, CameraEnumerationAndroid.CaptureFormat format, String deviceName)
   {
      this.device = device;
      this.format = format;
      this.deviceName = deviceName;
   }


   @Override
   public boolean equals(Object o)
   {
      if (this == o)
         return true;
      if (!(o instanceof CameraCaptureConfig))
         return false;
      final CameraCaptureConfig that = (CameraCaptureConfig) o;
      // Objects.equal treats two nulls as equal, so configs with null fields in the same places
      // still compare equal.
      return Objects.equal(device, that.device)
         && Objects.equal(format, that.format)
         && Objects.equal(deviceName, that.deviceName);
   }

   public String getDeviceName()
   {
      return deviceName;
   }

   public CameraEnumerationAndroid.CaptureFormat getFormat()
   {
      return format;
   }

   public IVideoCaptureDevice getDevice()
   {
      return device;
   }

   @Override
   public int hashCode()
   {
      // Hashes the same three fields that equals compares, so equal configs always produce the
      // same hash.
      return Objects.hashCode(device, format, deviceName);
   }
}
