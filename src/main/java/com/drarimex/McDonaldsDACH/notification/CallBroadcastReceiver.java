package com.drarimex.McDonaldsDACH.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Each received broadcast registers the same single listener with the telephony service. The listener
 * only records call ends in the static flag below.
 */
public class CallBroadcastReceiver extends BroadcastReceiver {

    // Set once a call has ended, so the rating dialog can be shown
    public static boolean show_rate_dialog = false;

    // Shared listener, created once and reused for every broadcast
    private static CustomPhoneStateListener phoneListener;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Listen for call state changes
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (phoneListener == null) {
                phoneListener = new CustomPhoneStateListener();
            }
            telephony.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        }catch(Exception e){

        }
    }

    /**
     * This is a static nested class, so it holds no reference to the receiver or its context.
     */
    public static class CustomPhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    // called when someone is ringing to this phone
                    break;

                // Only the IDLE state sets the flag. This class never resets it, so it stays true
                // until other code clears it.
                case TelephonyManager.CALL_STATE_IDLE:
                    show_rate_dialog = true;
                    break;

                case TelephonyManager.CALL_STATE_OFFHOOK:
                    // calling or answer call
                    break;
                default:
                    break;
            }
        }

    }
}
