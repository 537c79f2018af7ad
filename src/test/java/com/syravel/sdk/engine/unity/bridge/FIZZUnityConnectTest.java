package com.syravel.sdk.engine.unity.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.syravel.sdk.FIZZStandInTestSupport;
import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.standin.FIZZStandInServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: a user token from createOrFindUser, then initialize, the fetched profile and app
 * meta, and disconnect, all through FIZZUnityBridge against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class FIZZUnityConnectTest {

    private FIZZStandInServer mServer;
    private final FIZZUnityBridge mBridge = FIZZUnityBridge.getInstance();

    @Before
    public void setUp() throws Exception {
        mServer = FIZZStandInTestSupport.startServer();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void createOrFindUserGivesATokenOnlyForTheRightSecret() throws Exception {
        String[] result = FIZZStandInTestSupport.createOrFindUser(mServer, mServer.getAppSecret(), "alice");
        assertEquals("", result[1]);
        assertFalse(new JSONObject(result[0]).getString("token").isEmpty());

        result = FIZZStandInTestSupport.createOrFindUser(mServer, "wrong-secret", "alice");
        assertEquals("", result[0]);
        assertEquals(FIZZDefines.FIZZErrorCode.ErrorCodeTokenGenerationFailed.getValue(),
                new JSONObject(result[1]).getInt("errorCode"));
    }

    @Test
    public void initializeRefusesAConfigItCannotRead() {
        // The environment given by name, not by its code: before, the SDK started with no
        // environment, and without the server setting no initialize ack ever came.
        String initParams = "{\"token\":\"t\",\"gameId\":\"" + mServer.getAppId()
                + "\",\"sdkEnvironment\":\"FIZZSDKSandboxEnvironment\"}";
        assertThrows(IllegalArgumentException.class, () -> mBridge.initialize(
                RuntimeEnvironment.getApplication(), initParams, (data, error) -> { }));
        assertEquals(FIZZDefines.FIZZInitializationState.NotInitialized.getValue(), mBridge.getInitializationState());
    }

    @Test
    public void initializeConnectsFetchesProfileAndDisconnects() throws Exception {
        Activity activity = FIZZStandInTestSupport.connect(mServer, "alice");
        mBridge.setLogLevel(FIZZLog.FizzLogLevel.Error.getValue());

        assertTrue(mBridge.isConnected());
        assertEquals(FIZZDefines.FIZZInitializationState.Initialized.getValue(), mBridge.getInitializationState());
        assertEquals("alice", mBridge.getUserId());
        assertEquals("alice", mBridge.getUserNick());
        assertEquals("alice", new JSONObject(mBridge.getMyProfile()).getString("userId"));
        assertFalse(mBridge.isAnonymousUser());
        assertEquals(mServer.getAppId(), new JSONObject(mBridge.getAppMeta()).getString("appId"));
        assertEquals(mServer.getState().getAppSettings().avatarPresets.size(), new JSONArray(mBridge.getAvatarsList()).length());
        // The presets' file names have no extension: the thumb's suffix goes at the end.
        JSONObject avatar = new JSONArray(mBridge.getAvatarsList()).getJSONObject(0);
        assertEquals(avatar.getString("avatarUrl") + "_thumb", avatar.getString("avatarThumbUrl"));

        // A second initialize while started is refused.
        String error = FIZZStandInTestSupport.initialize(activity, mServer, "any-token");
        assertEquals(FIZZDefines.FIZZErrorCode.ErrorPermissionDenied.getValue(), new JSONObject(error).getInt("errorCode"));

        // The SDK takes its listeners off the socket before closing it, so an asked-for
        // disconnect is not reported as onFizzDisconnected.
        assertTrue(mBridge.disconnect());
        assertFalse(mBridge.isConnected());
        assertFalse(mBridge.disconnect());
    }
}
