/*
 * Broadcast receiver that checks the active network on each broadcast it gets and passes connected
 * or not to the static listener, if one is set.
 */
package com.brarovio.vadivelu.telugusticker.stickers.wasticker.Universal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells connectivityReceiverListener, if set, whether the device is connected each time a
 * connectivity broadcast arrives.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    /**
     * Static, so every receiver instance reports to this one listener; broadcasts that arrive
     * while it is null are dropped.
     */
    public static ConnectivityListener connectivityReceiverListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        // No active network counts as not connected, and so does a network that exists but is not
        // connected yet.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        if (connectivityReceiverListener != null) {
            connectivityReceiverListener.onConnectivityChanged(isConnected);
        }
    }

    public interface ConnectivityListener {
        void onConnectivityChanged(boolean isConnected);
    }
}
