/*
 * Labels the active network as Wifi, as the subtype name reported by the system, or as N/A. N/A is
 * returned when the network-state permission is missing, when no network is active, and when the
 * lookup throws.
 */
package com.mivilin.rescuesdk.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.inject.Inject;

public class NetworkTypeProvider implements Labelled {
    private final Context context;

    @Inject
    public NetworkTypeProvider(Context context) {
        this.context = context;
    }

    @Override
    public String getLabel() {
        // Checked first because reading the active network requires this permission.
        int result = context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE");
        String networkType = "N/A";
        if (result == PackageManager.PERMISSION_GRANTED) {
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
            try {
                NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                networkType = activeNetwork != null ? (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI ? "Wifi" : activeNetwork.getSubtypeName()) : "N/A";
            } catch (Exception e) {
            }
        }
        return networkType;
    }
}
