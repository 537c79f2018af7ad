package com.syravel.sdk.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.syravel.sdk.FIZZLooperWait;
import com.syravel.sdk.FIZZStandInTestSupport;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.engine.unity.bridge.FIZZUnityBridge;
import com.syravel.sdk.socket.FIZZSocketService;
import com.syravel.standin.FIZZStandInServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The connect job through the Android-service transport: FIZZSocketService owns the socket and
 * talks to the SDK over the Otto bus. IS_SERVICE_ENABLED selects it; the shipped build leaves it
 * off, so this test turns it on before the SDK builds its socket manager.
 */
@RunWith(RobolectricTestRunner.class)
public class FIZZSocketServiceTransportTest {

    @Test
    public void connectAndDisconnectRunThroughTheSocketService() throws Exception {
        FIZZSocketEventHandlerPlatform.sIsServiceEnabled = true;
        FIZZStandInServer server = FIZZStandInTestSupport.startServer();
        try {
            // A token the server does not know: the service's socket is refused, initialize fails.
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            String error = FIZZStandInTestSupport.initialize(activity, server, "no-such-token");
            assertEquals(FIZZDefines.FIZZErrorCode.ErrorInvalidToken.getValue(), new JSONObject(error).getInt("errorCode"));

            FIZZStandInTestSupport.connect(server, "alice");
            FIZZUnityBridge bridge = FIZZUnityBridge.getInstance();
            assertTrue(FIZZLooperWait.SERVICES.containsKey(FIZZSocketService.class.getName()));
            assertTrue(bridge.isConnected());
            assertEquals("alice", bridge.getUserId());
            assertEquals(1, server.sessionsOf("alice").size());

            // The disconnect request reaches the service over the bus, which closes its socket.
            assertTrue(bridge.disconnect());
            FIZZLooperWait.until("alice's connection closed", () -> server.sessionsOf("alice").isEmpty());
        } finally {
            FIZZSocketEventHandlerPlatform.sIsServiceEnabled = FIZZBuildConfigPlatform.IS_SERVICE_ENABLED;
            server.stop();
        }
    }
}
