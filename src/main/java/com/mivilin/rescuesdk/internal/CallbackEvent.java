/*
 * Event that carries a two-outcome callback; notifyReady and notifyFailed call straight through to
 * it, and the constructor does not check for null, so a null callback throws only when notified.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.event.Event;

public class CallbackEvent extends Event {

   public interface Callback2 {
      void onReady();
      void onFailed();
   }

   Callback2 callback;

   public CallbackEvent(Callback2 callback) {
      this.callback = callback;
   }

   public void notifyReady() {
      callback.onReady();
   }

   public void notifyFailed() {
      callback.onFailed();
   }

    public Callback2 getCallback() {
        return callback;
    }
}
