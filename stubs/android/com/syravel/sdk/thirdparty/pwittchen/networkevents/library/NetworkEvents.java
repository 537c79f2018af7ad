package com.syravel.sdk.thirdparty.pwittchen.networkevents.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.syravel.sdk.thirdparty.pwittchen.networkevents.library.event.ConnectivityChanged;

/**
 * Stand-in for the networkevents library, which no registry here serves. It watches Android's
 * connectivity broadcasts and posts a ConnectivityChanged with the status read from the
 * ConnectivityManager through the given bus: once when registered, then on every change.
 */
public final class NetworkEvents {
    private final Context mContext;
    private final BusWrapper mBusWrapper;
    private boolean mInternetCheckEnabled;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            postStatus();
        }
    };

    public NetworkEvents(Context context, BusWrapper busWrapper) {
        mContext = context;
        mBusWrapper = busWrapper;
    }

    /**
     * With the check on, a connected WiFi network reports whether it reaches the internet.
     */
    public NetworkEvents enableInternetCheck() {
        mInternetCheckEnabled = true;
        return this;
    }

    public void register() {
        mContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        postStatus();
    }

    public void unregister() {
        mContext.unregisterReceiver(mReceiver);
    }

    private void postStatus() {
        mBusWrapper.post(new ConnectivityChanged(readStatus()));
    }

    private ConnectivityStatus readStatus() {
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return ConnectivityStatus.OFFLINE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return mInternetCheckEnabled ? ConnectivityStatus.WIFI_CONNECTED_HAS_INTERNET : ConnectivityStatus.WIFI_CONNECTED;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return ConnectivityStatus.MOBILE_CONNECTED;
        }
        return ConnectivityStatus.UNKNOWN;
    }
}
