/*
 * Sits between the platform connectivity monitor and an SDK listener. create stores the listener,
 * and init then creates the platform handler with this object as its callback target. Platform
 * "available" and "unavailable" events are forwarded to the stored listener. isInternetAvailable
 * asks the platform handler directly, so init must have run first; create ensures that.
 */
package com.syravel.sdk.core.common;

import com.syravel.sdk.platform.FIZZConnectivityHandlerPlatform;
import com.syravel.sdk.platform.FIZZContextPlatform;

public class FIZZConnectivityHandler implements FIZZConnectivityHandlerPlatform.FIZZConnectivityHandlerListener {

    /**
     * Members
     */
    private FIZZConnectivityHandlerPlatform mConnectivityHandlerPlatform;
    private FIZZConnectivityListener mConnectivityListener;

    /********************************************************************************************
     *											Initialization
     ********************************************************************************************/

    public static FIZZConnectivityHandler create(FIZZContextPlatform context, FIZZConnectivityListener connectivityListener) {
        FIZZConnectivityHandler handler = new FIZZConnectivityHandler(connectivityListener);
        handler.init(context);
        return handler;
    }

    public void init(FIZZContextPlatform context) {
        // Passing this registers the handler for platform events; calling init again replaces the
        // platform handler.
        mConnectivityHandlerPlatform = FIZZConnectivityHandlerPlatform.create(context, this);
    }

    /**
     * Constructor
     */
    private FIZZConnectivityHandler(FIZZConnectivityListener connectivityListener) {
        mConnectivityListener = connectivityListener;
    }

    /********************************************************************************************
     *										Helpers
     ********************************************************************************************/

    public boolean isInternetAvailable() {
        // Depends on init having set mConnectivityHandlerPlatform; the private constructor alone
        // leaves it null.
        return mConnectivityHandlerPlatform.isConnectedToInternet();
    }

    public interface FIZZConnectivityListener {
        public void onInternetUnavailable();
        public void onInternetAvailable();
    }

    @Override
    public void onInternetConnectionUnavailable() {
        // A null listener is allowed; the event is then simply dropped.
        if (mConnectivityListener != null) {
            mConnectivityListener.onInternetUnavailable();
        }
    }

    @Override
    public void onInternetConnectionAvailable() {
        if (mConnectivityListener != null) {
            mConnectivityListener.onInternetAvailable();
        }
    }
}
