package com.melsaro.mobilepoker.reconnect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.melsaro.mobilepoker.util.AndroidUtil;

/**
 * Tells its listener when the network comes back.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    private final ConnectionChanged connectionChanged;

    public NetworkChangeReceiver(ConnectionChanged connectionChanged) {
        this.connectionChanged = connectionChanged;
    }

    /**
     * The state at registration (the sticky broadcast) is not a change, so it is skipped.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (isInitialStickyBroadcast()) {
            return;
        }
        if (AndroidUtil.isNetworkAvailable(context)) {
            connectionChanged.onConnectionAvailable();
        }
    }

    /**
     * Registers on the connectivity changes; the caller unregisters with unregisterReceiver.
     */
    @SuppressWarnings("deprecation")
    public static void registerReceiver(Context context, NetworkChangeReceiver networkChangeReceiver) {
        context.registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public interface ConnectionChanged {
        void onConnectionAvailable();
    }
}
