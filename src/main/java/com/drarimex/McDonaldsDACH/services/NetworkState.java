package com.drarimex.McDonaldsDACH.services;

import android.net.ConnectivityManager;
import android.net.Network;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.Set;

/**
 * Registered by App for every network; remembers which networks are up so that screens can ask
 * whether the device is connected.
 */
public class NetworkState extends ConnectivityManager.NetworkCallback {

    private static final Set<Network> available = new HashSet<>();

    @Override
    public void onAvailable(@NonNull Network network) {
        synchronized (available) {
            available.add(network);
        }
    }

    @Override
    public void onLost(@NonNull Network network) {
        synchronized (available) {
            available.remove(network);
        }
    }

    /**
     * True while at least one network is available.
     */
    public static boolean isConnected() {
        synchronized (available) {
            return !available.isEmpty();
        }
    }
}
