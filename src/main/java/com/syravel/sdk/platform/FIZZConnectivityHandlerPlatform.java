/*
 * Watches network connectivity and tells a delegate whether internet access is available. create
 * builds the handler on the shared bus provider, which is itself an Otto Bus. init then wires a
 * NetworkEvents watcher to that bus through a BusWrapper adapter, subscribes this object and
 * starts the watcher. Each ConnectivityChanged event posted on the bus reaches onEvent, which
 * caches the new state and calls the matching delegate method.
 */
package com.syravel.sdk.platform;

import com.syravel.sdk.socket.otto.FIZZBusProvider;
import com.syravel.sdk.thirdparty.pwittchen.networkevents.library.BusWrapper;
import com.syravel.sdk.thirdparty.pwittchen.networkevents.library.ConnectivityStatus;
import com.syravel.sdk.thirdparty.pwittchen.networkevents.library.NetworkEvents;
import com.syravel.sdk.thirdparty.pwittchen.networkevents.library.event.ConnectivityChanged;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class FIZZConnectivityHandlerPlatform {
    private FIZZBusProvider mBusProvider;
    private BusWrapper mBusWrapper;
    private NetworkEvents mNetworkEvents;
    /**
     * False until the first ConnectivityChanged event arrives. isConnectedToInternet returns this
     * cached value and runs no check of its own.
     */
    private boolean mIsConnectedToInternet;
    private FIZZConnectivityHandlerListener mDelegate;

    private FIZZConnectivityHandlerPlatform(){
        mBusProvider = FIZZBusProvider.getInstance();
    }

    public static FIZZConnectivityHandlerPlatform create(FIZZContextPlatform context, FIZZConnectivityHandlerListener delegate) {
        FIZZConnectivityHandlerPlatform handler = new FIZZConnectivityHandlerPlatform();
        handler.init(context, delegate);
        return handler;
    }

    public void init(FIZZContextPlatform context, FIZZConnectivityHandlerListener delegate) {
        mDelegate = delegate;

        mBusWrapper = getOttoBusWrapper(mBusProvider);
        mNetworkEvents = new NetworkEvents(context.getContext(), mBusWrapper);
        mNetworkEvents.enableInternetCheck();
        // This object subscribes before the watcher registers, so it is already on the bus when
        // the watcher starts posting.
        mBusWrapper.register(this);
        mNetworkEvents.register();
    }

    public boolean isConnectedToInternet(){
        return mIsConnectedToInternet;
    }

    private void onInternetConnectionUnavailable() {
        if (mDelegate != null) {
            mDelegate.onInternetConnectionUnavailable();
        }
    }

    private void onInternetConnectionAvailable() {
        if (mDelegate != null) {
            mDelegate.onInternetConnectionAvailable();
        }
    }

    public interface FIZZConnectivityHandlerListener {
        void onInternetConnectionUnavailable();

        void onInternetConnectionAvailable();
    }

    /**
     * Adapts the Otto Bus to the BusWrapper interface NetworkEvents takes, forwarding register,
     * unregister and post unchanged.
     */
    private BusWrapper getOttoBusWrapper(final Bus bus) {
        return new BusWrapper() {
            @Override public void register(Object object) {
                bus.register(object);
            }

            @Override public void unregister(Object object) {
                bus.unregister(object);
            }

            @Override public void post(Object event) {
                bus.post(event);
            }
        };
    }

    @Subscribe
    public void onEvent(ConnectivityChanged event) {
        // Only these two statuses count as connected. Every other status sets the flag false and
        // leads to the unavailable callback.
        mIsConnectedToInternet = (event.getConnectivityStatus().equals(ConnectivityStatus.WIFI_CONNECTED_HAS_INTERNET)
                || event.getConnectivityStatus().equals(ConnectivityStatus.MOBILE_CONNECTED)
        );

        // The delegate hears about every event, even one that repeats the previous state, so it
        // may get several available or unavailable calls in a row.
        if (mIsConnectedToInternet){
            onInternetConnectionAvailable();
        } else {
            onInternetConnectionUnavailable();
        }
    }

}
