/*
 * Reports a call in progress whenever the TelephonyManager call state is anything other than idle,
 * so both ringing and off-hook count as being in a call.
 */
package com.mivilin.rescuesdk.internal;

import android.telephony.TelephonyManager;

import com.google.inject.Inject;

public class TelephonyCallStateChecker implements CallStateChecker
{
   private TelephonyManager telephonyManager;

   @Inject
   public TelephonyCallStateChecker(final TelephonyManager telephonyManager)
   {
      this.telephonyManager = telephonyManager;
   }

   @Override
   public boolean isInCall()
   {
      return telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE;
   }
}
