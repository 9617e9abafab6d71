package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.mivilin.mediaclientlibjava.MediaSession;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.streaming.camera.event.FlashlightTurnedOffEvent;
import com.mivilin.rescuesdk.api.streaming.camera.event.FlashlightTurnedOnEvent;

/**
 * Controls the flashlight of the device.
 */
public class FlashlightController2 implements FlashController
{
   public interface FlashlightControllerFactory
   {
      FlashController create(MediaSession session);
   }
   private final org.webrtc_lmi.a_2 cameraController;
   private final EventDispatcher eventDispatcher;
   private MediaSources flashCallback;
   /**
    * Records only what this instance last requested; it is not read back from the camera.
    */
   private boolean flashOn;

   /**
    * Creates a new instance of a flashlight controller
    *
    * @param eventDispatcher   the dispatcher to post flashlight on/off events to.
    * @param cameraController  the camera controller to use.
    */
   @Inject
   public FlashlightController2(final EventDispatcher eventDispatcher, final org.webrtc_lmi.a_2 cameraController)
   {
      this.cameraController = cameraController;
      this.eventDispatcher = eventDispatcher;
   }

   /**
    * Turns the flashlight off.
    */
   @Override
   public void flashOff()
   {
      // The flag guard means repeated calls neither touch the camera nor post duplicate events.
      if (flashOn)
      {
         cameraController.iv();
         if (flashCallback != null)
         {
            flashCallback.sendDismiss();
         }
         // Set after the camera call and the listener; if either throws, the flag keeps its old
         // value and no event is posted.
         flashOn = false;
         eventDispatcher.dispatch(new FlashlightTurnedOffEvent());
      }
   }

   /**
    * Turns the flashlight on.
    */
   @Override
   public void flashOn()
   {
      if (!flashOn)
      {
         cameraController.iu();
         if (flashCallback != null)
         {
            flashCallback.sendCancel();
         }
         flashOn = true;
         eventDispatcher.dispatch(new FlashlightTurnedOnEvent());
      }
   }

   /**
    * Getter for the flashlight state.
    *
    * @return <code>true</code> if the flashlight is currently turned on and <code>false</code> otherwise.
    */
   @Override
   public boolean isFlashOn()
   {
      return flashOn;
   }

   /**
    * Configures the listener for flash on/off events.
    *
    * @param listener  the listener to save.
    */
   @Override
   public void setListener(final MediaSources listener)
   {
      flashCallback = listener;
   }

}
