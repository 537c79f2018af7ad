package com.syravel.sdk.engine.unity.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.syravel.sdk.FIZZLooperWait;
import com.syravel.sdk.FIZZStandInTestSupport;
import com.syravel.standin.FIZZStandInServer;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Connectivity changes as Android reports them (the active network and the CONNECTIVITY_ACTION
 * broadcast), seen through the networkevents watcher by a user connected through FIZZUnityBridge.
 */
@RunWith(RobolectricTestRunner.class)
public class FIZZUnityConnectivityTest {

    @Test
    public void losingTheNetworkDisconnectsOnceAndItsReturnOnlySetsTheFlag() throws Exception {
        FIZZStandInServer server = FIZZStandInTestSupport.startServer();
        try {
            FIZZStandInTestSupport.connect(server, "alice");
            FIZZUnityBridge bridge = FIZZUnityBridge.getInstance();
            assertTrue(bridge.isConnected());

            setNetwork(null);
            FIZZLooperWait.until("onFizzDisconnected", () -> FIZZStandInTestSupport.CONNECTION_EVENTS.contains("onFizzDisconnected"));
            assertFalse(bridge.isConnected());

            // Offline reported again, then the network back: the loss is told once, and the return
            // sets the internet flag only, so the SDK does not count itself connected again.
            setNetwork(null);
            setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
            assertEquals(Arrays.asList("onFizzConnected", "onFizzDisconnected"), FIZZStandInTestSupport.CONNECTION_EVENTS);
            assertFalse(bridge.isConnected());
        } finally {
            server.stop();
        }
    }

    /**
     * What Android does when the device's network changes: a new active network (null when there
     * is none), then the connectivity broadcast.
     */
    private static void setNetwork(NetworkInfo activeNetwork) {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(activeNetwork);
        application.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, activeNetwork == null));
        FIZZLooperWait.until("the broadcast delivered", () -> true);
    }
}
